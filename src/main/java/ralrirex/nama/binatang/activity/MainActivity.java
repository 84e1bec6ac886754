/*
 * Shows, in a grid, the animal items the caller passed under the intent extra data. A tapped cell
 * opens DetailActivity with the whole list and the tapped position under pos. An interstitial ad
 * is requested at creation and shown, if loaded, when the user goes back. A Firebase user property
 * records the visit when a network is active.
 */
package ralrirex.nama.binatang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.adapter.AnimalAdapter;
import ralrirex.nama.binatang.adapter.ItemTouchListener;
import ralrirex.nama.binatang.data.AnimalItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity{
    /**
     * Replaced in onCreate by the list from the intent, so this initial empty list is not what the
     * adapter shows.
     */
    ArrayList<AnimalItem> items = new ArrayList<AnimalItem>();

    AnimalAdapter adapter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;

    private FirebaseAnalytics analytics;

    private InterstitialAd interstitialAd;

    private void loadInterstitialAd() {

        MobileAds.initialize(this, getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_nb_interstitial_ad));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        Log.d("TAG", "Load The interstitial.");
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed runs first, so the interstitial is shown while the activity is
        // already finishing; any exception, such as from the ad, is swallowed.
        super.onBackPressed();
        try {
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        } catch(Exception e){
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent i = getIntent();
        // getParcelableArrayListExtra needs AnimalItem to be Parcelable; the same list is passed
        // on to DetailActivity.
        items = i.getParcelableArrayListExtra("data");

        // Three columns in portrait and five in landscape, chosen once at creation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutManager = new GridLayoutManager(this, 3);
        else
            layoutManager = new GridLayoutManager(this, 5);

        recyclerView = (RecyclerView)findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AnimalAdapter(this, items);
        recyclerView.setAdapter(adapter);

        recyclerView
                .addOnItemTouchListener(new ItemTouchListener(
                        MainActivity.this,
                        new ItemTouchListener.OnItemClickListener() {

                            @Override public void onItemClick(View view, int position) {

                                Intent intent = new Intent(MainActivity.this, DetailActivity.class);

                                // DetailActivity receives both the list and which entry was
                                // tapped.
                                intent.putParcelableArrayListExtra("data", items);
                                intent.putExtra("pos", position);

                                startActivity(intent);
                            }
                        }));

        // The interstitial here is loaded on every creation, with no AdsConfig check.
        loadInterstitialAd();

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            //logging page view
            try
            {
                // Any exception from the analytics calls is swallowed, so the screen still opens.
                analytics = FirebaseAnalytics.getInstance(this);
                analytics.setUserProperty("OpenNamaBinatang", "OpenNamaBinatang");
            }
            catch (Exception ex)
            {

            }
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

}
