package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for AdMob (stubs/, not the real library; there is no ad server here): a banner view that
 * shows nothing. Every load fails with a network error, told to its listener on the main looper.
 */
public class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean pausado = false;
    private boolean destruido = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void pause() { pausado = true; }
    public void resume() { pausado = false; }
    public void destroy() { destruido = true; }

    /**
     * isPaused and isDestroyed have no AdMob counterpart; they expose the flags to tests.
     */
    public boolean isPaused() { return pausado; }
    public boolean isDestroyed() { return destruido; }
}
