package com.google.android.gms.ads;

/** Stand-in for AdMob (stubs/, not the real library): a banner size. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
