/*
 * Wraps Firebase Remote Config and Analytics. fetchRemoteConfig sets up the shared Remote Config
 * instance with XML defaults and starts a fetch that activates the new values when it succeeds.
 * The getters then read the ad and update flags and strings from that instance. fetchRemoteConfig
 * must run before any method that reads remoteConfig, since only it assigns that field.
 * shouldDisplayAd also keeps an app-open counter in shared preferences, and isNetworkAvailable
 * checks connectivity without touching remote config.
 */
package ralrirex.nama.binatang.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import ralrirex.nama.binatang.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AdsConfig {

    private FirebaseAnalytics analytics;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Holds the result of the last isAdsEnabled or shouldDisplayAd call.
     */
    boolean displayAds;
    /**
     * Kept between calls: isUpdateRequired returns it unchanged when UPDATE_APP is false, and it
     * starts as false.
     */
    boolean updateAvailable = false;

    public void fetchRemoteConfig(Activity activity){
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.default_remote_config);

        // A cache expiration of 0 asks for fresh values on every fetch. The listener is scoped to
        // the activity and is removed when that activity stops. The getters see fetched values
        // only after activateFetched.
        remoteConfig.fetch(0).addOnCompleteListener(activity, new OnCompleteListener< Void >() {
            @Override
            public void onComplete(Task< Void > task) {
                if (task.isSuccessful()) {
                    Log.d("remote_config", "Fetch Succeeded");
                    remoteConfig.activateFetched();
                } else {
                    Log.d("remote_config", "Fetch Failed");
                }
            }
        });
    }

    /**
     * Sets a user property whose name and value are both the given string. Any exception is caught
     * and ignored, so the caller never sees a failure.
     */
    public void setAnalyticsProperty(Activity activity, String property){

        try{
            analytics = FirebaseAnalytics.getInstance(activity);
            analytics.setUserProperty(property, property);
            Log.d("log property", "SEND "+property);
        }catch (Exception e){
        }
    }

    public boolean isAdsEnabled(Activity activity){

        displayAds = remoteConfig.getBoolean("DISPLAY_ADS");
        Log.d("remote_config display", String.valueOf(remoteConfig.getBoolean("DISPLAY_ADS")));
        return displayAds;
    }

    public boolean shouldDisplayAd(Activity activity){

        // Ads show once the stored app-open count passes the remote threshold; each call counts one more open.
        int adThreshold = Integer.parseInt(remoteConfig.getString("IS_TIME_TO_DISPLAY_AD"));
        // Reads 0 when no count has been stored yet.
        int openCount = activity.getSharedPreferences("promote", Context.MODE_PRIVATE).getInt("COUNT_OPEN_APP", 0);

        // Strictly greater: with a threshold of 3, the call that reads a count of 3 returns false
        // and stores 4, and the next call returns true. A non-numeric threshold string makes
        // parseInt throw NumberFormatException before this point.
        if (openCount > adThreshold){
            displayAds = true;
        }else {
            displayAds = false;
        }

        SharedPreferences.Editor prefEditor = activity.getSharedPreferences("promote", Context.MODE_PRIVATE).edit();
        prefEditor.putInt("COUNT_OPEN_APP", openCount + 1);
        // commit writes synchronously, so the new count is stored before the method returns.
        prefEditor.commit();

        Log.d("remote_config open", String.valueOf(openCount));
        Log.d("remote_config IS_TIME", String.valueOf(adThreshold));

        return displayAds;
    }

    public String getAdPosition(Activity activity){
        Log.d("remote_config", remoteConfig.getString("POSITION_ADS"));
        return remoteConfig.getString("POSITION_ADS");
    }

    /**
     * Compares the installed versionCode with APP_VERSION_CODE only while UPDATE_APP is true.
     * Example: remote 12 with installed 10 gives true; installed 12 gives false. If the package
     * lookup fails, the current code stays -1, so any remote code of 0 or more reports an update.
     */
    public boolean isUpdateRequired(Activity activity){

        if (remoteConfig.getBoolean("UPDATE_APP")){

            int appVersionCode = Integer.parseInt(remoteConfig.getString("APP_VERSION_CODE"));
            int curVersionCode = -1;

            try {
                curVersionCode = activity.getApplication().getApplicationContext().getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (curVersionCode < appVersionCode){
                updateAvailable = true;
            }else{
                updateAvailable = false;
            }
            Log.d("r_config curvcode", String.valueOf(curVersionCode));
            Log.d("remote_config CODE", remoteConfig.getString("APP_VERSION_CODE"));
        }

        return updateAvailable;
    }

    public String getUpdateText(Activity activity){
        Log.d("remote_config", remoteConfig.getString("TEXT_UPDATE"));
        return remoteConfig.getString("TEXT_UPDATE");
    }

    public String getUpdateUrl(Activity activity){
        Log.d("remote_config", remoteConfig.getString("APP_URL_UPDATE"));
        return remoteConfig.getString("APP_URL_UPDATE");
    }

    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection, and a network that is still connecting counts
        // as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
