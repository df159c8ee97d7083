/*
 * Static state shared by every Settings opening; creaInterstitial replaces the ad with a new one
 * for the fixed unit id and starts its first load.
 */
package fenvarel.asteroids3dlivewallpaperhd;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the AdMob interstitial that Settings shows or reloads each time it opens.
 */
public class Preview {
    /**
     * Counts Settings openings; SettingsTest expects 2 after two.
     */
    static int contadorInterstitial = 0;
    static InterstitialAd mInterstitialAd;
    static AdRequest.Builder adRequestBuilder;

    static void creaInterstitial(Context context)
    {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adRequestBuilder = new AdRequest.Builder();
        mInterstitialAd.loadAd(adRequestBuilder.build());
    }
}
