/*
 * Shows one random animal picture with its name. Tapping the picture, or the name button, which
 * forwards to it, explodes the picture and loads the next random animal at once. A second later a
 * timer restores the view and plays that animal's two clips back to back. The busy flag blocks
 * further taps during that second, so at most one reset timer is pending. index, set by
 * loadPicture, is what the timer passes to playSound, where mediaPlayer's completion listener
 * starts soundPlayer with the voice clip.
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.data.AdsConfig;
import ralrirex.nama.binatang.data.AnimalData;
import ralrirex.nama.binatang.data.AnimalItem;
import ralrirex.nama.binatang.data.GridData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import tyrantgit.explosionfield.ExplosionField;

public class ExplosionSingle extends AppCompatActivity{

    /**
     * mediaPlayer plays the first clip of playSound and soundPlayer the voice clip that follows
     * it; each playSound stops and releases whichever of them exist.
     */
    static MediaPlayer mediaPlayer;
    static MediaPlayer soundPlayer;
    static int soundResId;
    static int voiceResId;
    int index;
    AnimalItem item;
    ImageView image;
    TextView nameText;
    Button soundButton;
    /**
     * 0 when a tap can be accepted, 1 from an accepted tap until its reset timer has fired.
     */
    int busy = 0;
    Timer resetTimer;
    Random random;
    /**
     * The tapped view, kept so the timer task restores that same view.
     */
    View lastView;
    Dialog popupDialog;
    private InterstitialAd interstitialAd;
    AdView adView;
    private ExplosionField explosionField;
    AdsConfig adsConfig;

    private void dismissPopup() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    private void initAds() {

        adsConfig.fetchRemoteConfig(ExplosionSingle.this);

        if (adsConfig.isAdsEnabled(ExplosionSingle.this)) {
            loadBannerAd();
        }
    }

    private void loadBannerAd() {
        if (adsConfig.getAdPosition(ExplosionSingle.this).equals("TOP")) {

            adView = (AdView) findViewById(R.id.adView);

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

        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        MobileAds.initialize(this, getString(R.string.app_id));

        interstitialAd = new InterstitialAd(ExplosionSingle.this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_nb_interstitial_ad));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        Log.d("TAG", "Load The interstitial.");
    }

    private void loadPicture() {

        // The random index is drawn from 0..GridData.gridImages.length-1 but used on the
        // AnimalData arrays, so those must be at least as long. Exceptions while loading are
        // swallowed, and index keeps the new value either way.
        index = random.nextInt(GridData.gridImages.length);

        try {
            int imageResource = getResources().getIdentifier(
                    AnimalData.animalIds[index], "drawable",
                    getApplicationContext().getPackageName());

            // Glide first shows a thumbnail at a tenth of the size, then cross-fades to the full
            // drawable, caching on disk.
            Glide.with(ExplosionSingle.this).load(imageResource).thumbnail(0.1f)
                    .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);

            String animalName = AnimalData.animalNames[index];

            // An empty name leaves the previous text on both the label and the button.
            if (!animalName.isEmpty()) {

                nameText.setText(animalName);
                soundButton.setText(animalName);
            }

        } catch (Exception e) {}
    }

    public void playSound(int animalIndex) {

        // Clearing both players before new ones are made means a new tap cuts off the previous
        // pair of clips.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {

                mediaPlayer.stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;
            Log.d("release mplayer", "mPlayer 2");
        }

        try
        {
            if (soundPlayer != null) {
                if (soundPlayer.isPlaying()) {

                    soundPlayer.stop();
                }

                soundPlayer.release();
                soundPlayer = null;
                Log.d("release mplayer", "mPlayerSuara 2.1");
            }
        }
        catch (Exception ex)
        {
            //do nothing
        }

        try
        {

            // soundResId comes from AnimalData.animalImageNames and voiceResId from
            // AnimalData.animalSoundNames, at the same index and looked up as raw resources.
            // voiceResId is only used later, when the first clip completes.
            soundResId = getResources().getIdentifier(AnimalData.animalImageNames[animalIndex], "raw", getApplication().getPackageName());
            voiceResId = getResources().getIdentifier(AnimalData.animalSoundNames[animalIndex], "raw", getApplication().getPackageName());

            mediaPlayer = MediaPlayer.create(getApplication(), soundResId);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                }
            });
        }
        catch(Exception ex)
        {

        }
        // A MediaPlayer holds one completion listener, so this one replaces the listener set
        // inside the try. When the first clip ends, the voice clip starts instead of the player
        // just stopping.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                try
                {
                    // Any leftover voice player is released before a new one is created for
                    // voiceResId.
                    if (soundPlayer != null) {
                        if (soundPlayer.isPlaying()) {

                            soundPlayer.stop();
                        }

                        soundPlayer.release();
                        soundPlayer = null;
                        Log.d("release mplayer", "mPlayerSuara 2");
                    }

                    soundPlayer = MediaPlayer.create(getApplication(), voiceResId);
                    soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    soundPlayer.start();

                    // The voice player is only stopped when it ends; the next playSound or
                    // onDestroy releases it.
                    soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            soundPlayer.stop();
                        }
                    });
                }
                catch(Exception ex)
                {

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try{
            // Only stops the players. They are released on the next playSound or in onDestroy.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (soundPlayer != null && soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }
            // Exceptions are swallowed, for example interstitialAd being null when ads were not
            // enabled, so super.onBackPressed still runs.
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
        setContentView(R.layout.activity_explosion_single);
        explosionField = ExplosionField.attach2Window(this);

        random = new Random();
        item = new AnimalItem();
        image = (ImageView)findViewById(R.id.detail_image);
        nameText = (TextView) findViewById(R.id.namahewan);
        soundButton = (Button) findViewById(R.id.btnSound);

        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button has no action of its own; callOnClick runs the image's listener with
                // the image as its view.
                image.callOnClick();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps are ignored while busy is 1, that is during the second between an accepted
                // tap and its timer firing.
                if (busy == 0) {
                    busy = 1;
                    explosionField.explode(v);

                    // The next picture is loaded right away, under the explosion, while its sound
                    // waits for the timer.
                    loadPicture();

                    lastView = v;

                    resetTimer = new Timer();
                    resetTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {

                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lastView.setScaleX(1);
                                        lastView.setScaleY(1);
                                        lastView.setAlpha(1);
                                    }
                                });

                                // playSound runs here on the timer thread, not the main thread,
                                // with the index loadPicture chose for the new picture.
                                playSound(index);
                            } catch (Exception ex) {
                            }

                            resetTimer.cancel();
                            // busy is cleared even if the restore or the sound threw, since the
                            // catch above swallows it.
                            busy = 0;

                        }}, 1000);
                }
            }
        });

        // Shows a first random animal before any tap.
        loadPicture();

        adsConfig = new AdsConfig();

        //initialize the Mobile Ads SDK
        initAds();

        //logging page view
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            // The page-view property is only set, through AdsConfig, when a network is connected
            // or connecting.
            adsConfig.setAnalyticsProperty(ExplosionSingle.this, "ExplosionSingleGame");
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
        // No sound is started after the screen has gone, and both players are freed.
        if (resetTimer != null) {
            resetTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }
}
