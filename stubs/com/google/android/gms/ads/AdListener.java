package com.google.android.gms.ads;

/** Stand-in for AdMob (stubs/, not the real library): the callbacks of an ad's loading. */
public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdOpened() { }
    public void onAdClosed() { }
    public void onAdLeftApplication() { }
}
