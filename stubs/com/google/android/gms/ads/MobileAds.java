// Stand-in for the ad SDK (play-services-ads is not served here): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        // This only logs, unlike the SDK, which starts itself here.
        Log.d("Ads", "initialize " + appId);
    }
}
