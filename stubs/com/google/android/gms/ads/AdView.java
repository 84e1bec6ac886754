// Stand-in for the ad SDK (play-services-ads is not served here): a plain view whose load
// completes a moment later on the main thread, with no ad network reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This always succeeds on the next main-loop turn. The real SDK fetches over the network and
     * can call onAdFailedToLoad.
     */
    public void loadAd(final AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d("Ads", "banner loaded, child directed " + request.childDirected);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
