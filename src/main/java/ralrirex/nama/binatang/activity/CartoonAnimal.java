/*
 * Shows a shuffled grid of pictures chosen by the "type_game" extra. A tap opens a full-screen
 * dialog with the tapped picture and plays its matching sound. populateAnimals fills
 * shuffledOrder, which maps each grid position to an index in the CartoonData arrays; the tap
 * handler and playSound both read it, so it must exist before any tap. Sound goes through one
 * static MediaPlayer, which each playSound call replaces. Ads load only when the AdsConfig checks
 * pass, and a loaded interstitial is shown on back navigation.
 */
package ralrirex.nama.binatang.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.adapter.AnimalAdapter;
import ralrirex.nama.binatang.adapter.ItemTouchListener;
import ralrirex.nama.binatang.data.AdsConfig;
import ralrirex.nama.binatang.data.AnimalItem;
import ralrirex.nama.binatang.data.CartoonData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class CartoonAnimal extends AppCompatActivity{
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    AnimalAdapter adapter;
    /**
     * Built in shuffled order and handed to AnimalAdapter as its list, so grid position k shows
     * the entry for data index shuffledOrder[k].
     */
    ArrayList<AnimalItem> animals = new ArrayList<>();
    Dialog popupDialog;
    ImageView popupImage;
    /**
     * 1 selects the cartoon arrays and 2 the cute-animal arrays; any other value leaves animals
     * empty.
     */
    Integer gameType = 1;
    /**
     * Static, so every instance of this activity shares it.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Set to 1 when a clip starts; the completion listener or onBackPressed resets it to 0.
     */
    Integer isPlaying = 0;
    static int soundResId;
    /**
     * For example, [2, 0, 1] means tapping the first cell shows image 2 and plays sound 2.
     */
    int[] shuffledOrder;

    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    AdView adView;
    AdsConfig adsConfig;

    /**
     * Fisher-Yates shuffle in place: walking i down from the end, each slot swaps with a random
     * index in 0..i. For [0, 1, 2], i = 2 might pick 0, giving [2, 1, 0]; then i = 1 might pick 1,
     * leaving it unchanged. Arrays of length 0 or 1 are not changed.
     */
    static void shuffle(int[] array) {
        Random rand = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            int index = rand.nextInt(i + 1);
            int a = array[index];
            array[index] = array[i];
            array[i] = a;
        }
    }

    /**
     * Checks both existence and visibility, so it can run from onDestroy even if the dialog was
     * never built.
     */
    private void dismissPopup(){
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    private void loadAds(){

        adsConfig = new AdsConfig();
        adsConfig.fetchRemoteConfig(this);


        // Both checks must pass. Otherwise interstitialAd stays null, and onBackPressed's catch
        // absorbs the resulting exception.
        if (adsConfig.shouldDisplayAd(this) && adsConfig.isAdsEnabled(this)) {

            // Load banner
            loadBanner();

            // Initialize interstitial

            loadInterstitial();



        }

    }

    private void loadInterstitial(){
        // The request completes asynchronously, so isLoaded may still be false when the user
        // presses back.
        MobileAds.initialize(this, getString(R.string.app_id));
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_unit_nb_interstitial_ad));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        Log.d("TAG", "Load The interstitial.");
    }

    private void loadBanner(){

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();

        adView.loadAd(adRequest);

        // Shown on success and set to GONE on failure, so a failed banner takes no space.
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

    private void populateAnimals(){
        if (gameType == 1) {

            // An identity order 0..n-1 is shuffled, and images and sounds are then read at the
            // same index, so each picture stays paired with its sound.
            shuffledOrder = new int[CartoonData.cartoonImages.length];

            for (int i=0; i < CartoonData.cartoonImages.length;i++) {
                shuffledOrder[i] = i;
            }

            shuffle(shuffledOrder);

            for (int i = 0; i < shuffledOrder.length; i++) {
                AnimalItem animalItem = new AnimalItem();
                animalItem.setImage(CartoonData.cartoonImages[shuffledOrder[i]]);
                animalItem.setSound(CartoonData.cartoonSounds[shuffledOrder[i]]);
                animals.add(animalItem);
            }
        } else if (gameType == 2) {

            shuffledOrder = new int[CartoonData.cuteAnimalImages.length];

            for (int i=0; i < CartoonData.cuteAnimalImages.length;i++) {
                shuffledOrder[i] = i;
            }

            shuffle(shuffledOrder);

            for (int i = 0; i < shuffledOrder.length; i++) {
                AnimalItem animalItem = new AnimalItem();
                animalItem.setImage(CartoonData.cuteAnimalImages[shuffledOrder[i]]);
                animalItem.setSound(CartoonData.cuteAnimalSounds[shuffledOrder[i]]);
                animals.add(animalItem);
            }
        }
    }

    /**
     * position is a data index (callers pass shuffledOrder[k]), not a grid position. Any earlier
     * player is stopped and released before a new one is created.
     */
    public void playSound(int position) {
        // A player left from an earlier tap is stopped and released before the field is
        // reassigned.
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.stop();
            mediaPlayer.release();

        }

        if (gameType == 1) {
            // The sound name becomes a raw resource id at runtime. If gameType is neither 1 nor 2,
            // soundResId keeps the previous call's value.
            soundResId = getResources().getIdentifier(CartoonData.cartoonSounds[position], "raw", getApplication().getPackageName());
        } else if (gameType == 2){
            soundResId = getResources().getIdentifier(CartoonData.cuteAnimalSounds[position], "raw", getApplication().getPackageName());
        }

        mediaPlayer = MediaPlayer.create(getApplication().getApplicationContext(), soundResId);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        isPlaying = 1;

        // On completion the player is stopped but kept in the field; the next playSound or
        // onDestroy releases it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.stop();
                isPlaying = 0;
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPopup();
        // Cleared to null so a later instance starts without a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Any exception here is swallowed so super.onBackPressed still runs.
        try {
            if (isPlaying == 1) {
                mediaPlayer.stop();
                isPlaying = 0;
            }
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        } catch (Exception e ) {}

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cartoon);

        gameType = getIntent().getIntExtra("type_game", 1);

        // Configuring the options.
        populateAnimals();
        // Four columns for the cute-animal set, three otherwise.
        if (gameType == 2) {
            layoutManager = new GridLayoutManager(this, 4);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
        }

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Adapter
        adapter = new AnimalAdapter(CartoonAnimal.this, animals);
        recyclerView.setAdapter(adapter);

        //condfugure popup
        popupDialog = new Dialog(CartoonAnimal.this);
        // The title feature must be requested before the dialog's content view is set.
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.cartoon_popup);
        popupDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        popupDialog.setCancelable(true);

        popupImage = (ImageView) popupDialog.findViewById(R.id.animpopup);

        // Taps arrive as grid positions and are turned into data indexes through shuffledOrder
        // before any lookup.
        recyclerView.addOnItemTouchListener(new ItemTouchListener(CartoonAnimal.this, new ItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int animalImageResId = 0;
                if (gameType == 1) {
                    animalImageResId = getApplication().getResources().getIdentifier(CartoonData.cartoonImages[shuffledOrder[position]], "drawable", getApplication().getPackageName());
                } else if (gameType == 2){
                    animalImageResId = getApplication().getResources().getIdentifier(CartoonData.cuteAnimalImages[shuffledOrder[position]], "drawable", getApplication().getPackageName());
                }


                // Shows a tenth-size thumbnail first, then cross-fades to the full image in the
                // popup.
                Glide.with(getApplication())
                        .load(animalImageResId)
                        .thumbnail(0.1f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(popupImage);


                popupDialog.show();

                // Exceptions from playSound are swallowed, so the popup stays open even when no
                // sound can play.
                try {
                    playSound(shuffledOrder[position]);
                } catch (Exception e) {}

            }
        }));

        loadAds();

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Analytics is set up only when an active network is connected or connecting.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {

        } else {
            this.analytics = FirebaseAnalytics.getInstance(this);
            this.analytics.setUserProperty("OpenCartoon", "OpenCartoon");
        }

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

}
