/*
 * Shows a grid of identical placeholder tiles. Tapping one swaps in a random animal at that
 * position and spins the tile around its vertical axis for 1300 ms. When the spin ends, the grid
 * is redrawn and that animal's sound plays. Each tap draws its own random index, independent of
 * the position, so the same animal can turn up on several tiles. The adapter is backed by
 * flipItems, which the tap handler edits in place, and a single static MediaPlayer is replaced on
 * every playSound and released in onDestroy.
 */
package ralrirex.nama.binatang.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.adapter.AnimalAdapter;
import ralrirex.nama.binatang.adapter.ItemTouchListener;
import ralrirex.nama.binatang.data.AdsConfig;
import ralrirex.nama.binatang.data.AnimalItem;
import ralrirex.nama.binatang.data.GridData;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class GridAnimal extends AppCompatActivity{

    /**
     * The latest tap's pick. Each flip's onAnimationEnd plays the sound of its own pick.
     */
    int randomIndex;
    static MediaPlayer mediaPlayer;
    static int soundResId;
    /**
     * Backing list of the adapter: placeholder items at first, each replaced by an animal item
     * when its tile is tapped.
     */
    ArrayList<AnimalItem> flipItems = new ArrayList<AnimalItem>();
    /**
     * Filled by populateAnimalItems with one item per grid image, all using tileBackImages[0] and
     * emptySounds[0].
     */
    ArrayList<AnimalItem> animalItems = new ArrayList<AnimalItem>();
    AnimalAdapter adapter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    Dialog popupDialog;
    ImageView popupImage;
    /**
     * Animator of the latest tap; each tap creates a new one with its own end listener.
     */
    ObjectAnimator flipAnimator;
    private InterstitialAd interstitialAd;
    AdView adView;
    private FirebaseAnalytics analytics;
    AdsConfig adsConfig;

    private void dismissPopup() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    private void initAds() {

        adsConfig.fetchRemoteConfig(GridAnimal.this);

        // The banner is loaded here with no position check, and both ads depend on isAdsEnabled
        // alone.
        if (adsConfig.isAdsEnabled(GridAnimal.this)) {
            loadBannerAd();
            loadInterstitialAd();
        }
    }

    private void loadBannerAd() {
        adView = (AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });
    }

    private void loadInterstitialAd() {

        MobileAds.initialize(this, getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_nb_interstitial_ad));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        Log.d("TAG", "Load The interstitial.");
    }

    private void populateFlipItems() {

        // Makes GridData.gridImages.length + 24 placeholder tiles, for example 44 tiles for 20
        // images, so there are more tiles than animals and any tile can take any animal.
        for (int n = 0; n < (GridData.gridImages.length + 24); n++) {
            AnimalItem obj = new AnimalItem();
            // Every placeholder uses the image name flipimg and an empty sound name.
            obj.setImageName("flipimg");
            obj.setSoundName("");
            flipItems.add(obj);
        }

        populateAnimalItems();
    }

    private void populateAnimalItems() {

        for (int n = 0; n < GridData.gridImages.length; n++) {
            AnimalItem obj = new AnimalItem();
            obj.setImageName(GridData.tileBackImages[0]);
            obj.setSoundName(GridData.emptySounds[0]);
            animalItems.add(obj);
        }
    }

    /**
     * soundIndex indexes GridData.gridSounds. context supplies only the package name for the
     * lookup.
     */
    public void playSound(int soundIndex, Context context) {

        // The previous player is stopped if playing and released before the field is replaced.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {

                mediaPlayer.stop();
            }

            mediaPlayer.release();
        }

        // Failures in lookup, creation or start are swallowed, so a missing sound only leaves the
        // tile silent.
        try
        {
            soundResId = getResources().getIdentifier(GridData.gridSounds[soundIndex], "raw", context.getPackageName());

            mediaPlayer = MediaPlayer.create(getApplication().getApplicationContext(), soundResId);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A finished clip is only stopped; release waits for the next playSound or for
                    // onDestroy.
                    mediaPlayer.stop();
                }
            });
        }
        catch(Exception ex)
        {
            //do nothing
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // Only the sound is guarded by this catch; the interstitial check below runs either
            // way.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }catch (Exception e){

        }
        // the interstitial is only created when ads are enabled
        if(interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon);

        // flipItems must be filled before the adapter below is built over it.
        populateFlipItems();

        // Four columns in portrait and five in landscape, chosen once at creation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutManager = new GridLayoutManager(this, 4);
        else
            layoutManager = new GridLayoutManager(this, 5);

        recyclerView = (RecyclerView)findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new AnimalAdapter(this, flipItems);
        recyclerView.setAdapter(adapter);

        // The popup dialog is prepared with no title, fullscreen and cancelable; onDestroy
        // dismisses it if it is showing.
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /** Setting dialogview */
        popupDialog.setContentView(R.layout.cartoon_popup);
        Window window = popupDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        popupDialog.setCancelable(true);
        popupImage = (ImageView) popupDialog.findViewById(R.id.animpopup);

        recyclerView
                .addOnItemTouchListener(new ItemTouchListener(
                        GridAnimal.this,
                        new ItemTouchListener.OnItemClickListener() {

                            @Override
                            public void onItemClick(View view,
                                                    final int position) {

                                Random rnd = new Random();
                                // randomNum lies in 0..gridImages.length-1 and picks both the
                                // image and the sound from GridData, whatever the tapped position.
                                int randomNum = rnd.nextInt(GridData.gridImages.length);

                                randomIndex = randomNum;

                                AnimalItem item = new AnimalItem();

                                item.setImageName(GridData.gridImages[randomIndex]);
                                item.setSoundName(GridData.gridSounds[randomIndex]);

                                // The data changes now, but the grid is only redrawn at the end of
                                // the spin, so the new picture appears after the rotation.
                                flipItems.set(position, item);

                                // rotationY from 0 to 630 degrees is one and three quarter turns,
                                // eased in and out over 1300 ms.
                                flipAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0, 630f);

                                flipAnimator.setDuration(1300);
                                flipAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                flipAnimator.addListener(new AnimatorListenerAdapter() {

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                        // notifyDataSetChanged rebinds every visible tile, which
                                        // brings up the animal now stored at this position.
                                        adapter.notifyDataSetChanged();

                                        try {
                                            playSound(randomNum, getApplicationContext());
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                                try {
                                    flipAnimator.start();
                                } catch (Exception e) {
                                    // If the animation cannot start, the screen is closed.
                                    finish();
                                }
                            }
                        }));

        adsConfig = new AdsConfig();

        //initialize the Mobile Ads SDK
        initAds();

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // The analytics user property is only set when a network is connected or connecting.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            //logging page view
            analytics = FirebaseAnalytics.getInstance(this);
            analytics.setUserProperty("OpenGridAnimal", "OpenGridAnimal");
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissPopup();
        // Releases and clears the shared static player, then calls finish.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }
}
