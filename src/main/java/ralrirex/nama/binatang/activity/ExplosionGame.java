/*
 * Runs a tap-to-explode grid of animal pictures. onCreate builds the items in shuffled order and
 * shows them in a RecyclerView. Each tap explodes the tapped cell with ExplosionField, restores it
 * a second later from a Timer, and plays the sound of the animal behind that cell. The shuffled
 * array order links the grid position a tap reports to the GridData index that playSound takes.
 * One static MediaPlayer is reused across taps, with playState telling onBackPressed whether to
 * stop it. Ads are set up after the grid.
 */
package ralrirex.nama.binatang.activity;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import java.util.Timer;
import java.util.TimerTask;

import tyrantgit.explosionfield.ExplosionField;

public class ExplosionGame extends AppCompatActivity{

    /**
     * Static and shared by the instances of this activity; playSound stops and releases whatever
     * the previous call left, and onDestroy releases the last one.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Raw resource id found by the latest playSound call; static like the player.
     */
    static int soundResId;
    ArrayList<AnimalItem> items = new ArrayList<AnimalItem>();
    AnimalAdapter adapter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    Dialog popupDialog;
    ImageView popupImage;
    private InterstitialAd interstitialAd;
    AdView adView;
    private ExplosionField explosionField;
    /**
     * Set to 1 when playSound starts a clip and back to 0 by its completion listener or by
     * onBackPressed, which only calls stop while it is 1.
     */
    Integer playState = 0;
    /**
     * Permutation of 0..n-1, where n is GridData.gridImages.length; order[p] is the GridData index
     * shown at grid position p.
     */
    int[] order;
    /**
     * One flag per grid position, set to 0 in initAnimalItems and to 1 when that cell is tapped.
     */
    int[] exploded;

    private FirebaseAnalytics analytics;
    AdsConfig adsConfig;

    /**
     * Fisher–Yates shuffle in place: walking from the last slot down, slot i is swapped with a
     * random slot in 0..i, so every permutation is equally likely. Arrays of length 0 or 1 stay as
     * they are because the loop body never runs. For length 3, i=2 picks from 0..2 and then i=1
     * picks from 0..1.
     */
    static void shuffleArray(int[] array)
    {
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            int a = array[index];
            array[index] = array[i];
            array[i] = a;
        }
    }

    private void dismissPopup() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    private void initAds() {

        // The remote config is fetched first. Both shouldDisplayAd and isAdsEnabled must then be
        // true before any ad is loaded; otherwise interstitialAd stays null.
        adsConfig.fetchRemoteConfig(ExplosionGame.this);

        if (adsConfig.shouldDisplayAd(ExplosionGame.this)) {
            if (adsConfig.isAdsEnabled(ExplosionGame.this)) {
                loadBannerAd();
            }
        }
    }

    private void loadBannerAd() {
        // The banner is only requested when the configured position is TOP, but the interstitial
        // below is loaded either way.
        if (adsConfig.getAdPosition(ExplosionGame.this).equals("TOP")) {

            adView = (AdView)findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();

            adView.loadAd(adRequest);

            // The banner becomes visible only once an ad arrives, and it is set to GONE on failure
            // so it takes no layout space.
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

        loadInterstitialAd();
    }

    private void loadInterstitialAd() {

        MobileAds.initialize(this, getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_nb_interstitial_ad));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void initAnimalItems() {
        // Both arrays get one slot per grid image, so GridData.gridSounds must have at least as
        // many entries as gridImages.
        order = new int[GridData.gridImages.length];
        exploded = new int[GridData.gridImages.length];

        for (int n=0; n < GridData.gridImages.length; n++) {
            order[n] = n;
            exploded[n] = 0;
        }

        // The shuffle turns the identity fill into a random grid order. With four images, order
        // [2, 0, 3, 1] puts image 2 and sound 2 at position 0 and image 1 at position 3.
        shuffleArray(order);

        for (int n=0; n<order.length; n++) {
            AnimalItem obj = new AnimalItem();
            obj.setImageName(GridData.gridImages[order[n]]);
            obj.setSoundName(GridData.gridSounds[order[n]]);
            items.add(obj);
        }
    }

    /**
     * soundIndex is an index into GridData.gridSounds. The name is turned into a raw resource id at
     * run time.
     */
    public void playSound(int soundIndex) {
        // Whenever a previous player exists, it is stopped if still playing and then released
        // before the static field points at a new one.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        // The sound name is looked up as a raw resource in this app's package; getIdentifier
        // returns 0 when no resource has that name.
        soundResId = getResources().getIdentifier(GridData.gridSounds[soundIndex], "raw", getApplication().getPackageName());

        mediaPlayer = MediaPlayer.create(getApplication().getApplicationContext(), soundResId);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        playState = 1;

        // On completion the player is only stopped, not released; release waits for the next
        // playSound or for onDestroy.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                mediaPlayer.stop();
                playState = 0;

            }
        });
    }

    @Override
    public void onBackPressed() {
        try{
            // Any exception here is swallowed, for example interstitialAd still being null because
            // initAds loaded no ads, so super.onBackPressed below still runs.
            if (playState == 1) {
                mediaPlayer.stop();
                playState = 0;
            }
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
        }catch (Exception e){
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explosion);
        // Attaches the ExplosionField overlay to this window; explode in the tap handler draws its
        // particles there.
        explosionField = ExplosionField.attach2Window(this);
        initAnimalItems();

        // Three columns in portrait and five in landscape, decided once from the orientation at
        // creation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutManager = new GridLayoutManager(this, 3);
        else
            layoutManager = new GridLayoutManager(this, 5);

        recyclerView = (RecyclerView)findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AnimalAdapter(this, items);
        recyclerView.setAdapter(adapter);

        // The popup dialog is set up with no title, fullscreen and cancelable; onDestroy dismisses
        // it if it is showing.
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
                        ExplosionGame.this,
                        new ItemTouchListener.OnItemClickListener() {

                            @Override
                            public void onItemClick(View view, int position) {

                                try {
                                    // explode leaves the tapped view shrunk and transparent; the
                                    // timer below sets scale and alpha back to 1 after 1000 ms so
                                    // the cell reappears.
                                    explosionField.explode(view);
                                    System.out.println("di sini");
                                    // Each tap's timer resets its own view, on the main
                                    // thread, and ends its own thread.
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {

                                        @Override
                                        public void run() {

                                            try {
                                                // TimerTask.run runs on the timer's background
                                                // thread, and views may only be changed on the main
                                                // thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        view.setScaleX(1);
                                                        view.setScaleY(1);
                                                        view.setAlpha(1);
                                                    }
                                                });
                                            } catch (Exception ex) {
                                            }

                                            timer.cancel();
                                        }}, 1000);

                                    // This runs right after scheduling, so the sound starts at
                                    // once while the cell is still exploding.
                                    exploded[position] = 1;
                                    // position is a grid position. order turns it into the data
                                    // index that playSound expects.
                                    playSound(order[position]);
                                } catch (Exception e) {
                                    System.out.println("error disini not explode");
                                }
                            }
                        }));

        // Must be created before initAds, which uses adsConfig straight away.
        adsConfig = new AdsConfig();

        //initialize the Mobile Ads SDK
        initAds();

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // The analytics user property is only set when a network is connected or connecting;
        // otherwise analytics stays null.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            // Obtain the FirebaseAnalytics instance.
            analytics = FirebaseAnalytics.getInstance(this);
            analytics.setUserProperty("OpenExplosionGame", "OpenExplosionGame");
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
        // Releases the shared static player and clears the field, so a later playSound does not
        // stop or release a freed player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
