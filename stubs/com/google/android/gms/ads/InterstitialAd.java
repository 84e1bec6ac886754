// Stand-in for the ad SDK (play-services-ads is not served here): a load completes a moment later
// on the main thread, and show() uses the loaded ad up. No ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This only clears loaded and logs. The real SDK opens a full-screen ad here.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.d("Ads", "interstitial shown " + adUnitId);
        }
    }
}
