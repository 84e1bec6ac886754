/*
 * Runs a twelve-card memory game in which the player turns over two cards at a time and tries to
 * find the six matching pairs. setupBoard deals a board: it picks one of six image sets, shuffles
 * it into cardImages, and clears the shared state that onClick then reads and updates, namely
 * flippedIndices, flippedCount, matched and matchCount. A mismatched pair is turned back after a
 * delay, while a matched pair stays up and locked. Sounds are played for a reset, a match and a
 * miss. Banner and interstitial ads load only when AdsConfig reports ads enabled. The saved
 * instance state carries the images, the matched flags and matchCount.
 */
package ralrirex.nama.binatang.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.data.AdsConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * One activity is the click listener for the twelve card buttons and the reset button, so onClick
 * tells them apart by view id.
 */
public class MemoryGame extends AppCompatActivity implements View.OnClickListener{

    //--- Suara Quiz---//
    static MediaPlayer wrongSoundPlayer;
    /**
     * Every play makes a new player and stores it in one of these fields, replacing the reference
     * to the previous one. Each player releases itself when its sound finishes.
     */
    static MediaPlayer yuhuPlayer;
    static MediaPlayer correctPlayer;
    /**
     * Raw resource ids are looked up by name on every play. getIdentifier returns 0 when no
     * resource has that name.
     */
    static int wrongSoundId;
    static int correctSoundId;
    static int yuhuSoundId;
    // references to our images
    private int[] cardImages;

    // references to button objects
    private ImageButton[] cardButtons;
    // reference to reset button
    private Button resetButton;

    // variables to keep track of state
    // number of flipped cards, 2 at a time
    private int flippedCount;
    // array to remember which cards were flipped, only ever 2
    private int[] flippedIndices;
    // array to indicate which cards have already been matched
    private boolean[] matched;

    /**
     * Tag used for the setup and reset log lines.
     */
    private final String logTag="Memory";
    // game variables
    // number of matched pairs; 6 means the board is solved
    private int matchCount;

    //iklan
    AdsConfig adsConfig;
    /**
     * This is assigned only in loadInterstitialAd, which runs only on the ads-enabled path, so
     * otherwise it stays null.
     */
    private InterstitialAd interstitialAd;
    AdView adView;

    /**
     * The remote config is fetched before the enabled check. When ads are disabled, neither the
     * banner nor the interstitial is loaded.
     */
    private void initAds(){
        adsConfig.fetchRemoteConfig(this);
        if (adsConfig.isAdsEnabled(this)) {
            loadBannerAd();
        }
    }

    private void loadBannerAd(){
        adView=(AdView)findViewById(R.id.adView);
        // The banner request is tagged for child-directed treatment; the interstitial request
        // below is built without that tag.
        AdRequest adRequest=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);
        // The banner's visibility follows the load result: it is shown on success and removed from
        // the layout on failure.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int i){
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });
        // The interstitial is chained from the banner path, so it exists only when ads are
        // enabled.
        loadInterstitialAd();
    }

    private void loadInterstitialAd(){
        // The SDK is initialised with the app id from resources before the interstitial is
        // created.
        MobileAds.initialize(this,getString(R.string.app_id));

        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_nb_interstitial_ad));

        AdRequest adRequest=new AdRequest.Builder().build();
        // Loading runs asynchronously, so onBackPressed checks isLoaded before calling show.
        interstitialAd.loadAd(adRequest);
        Log.d("TAG","Load The interstitial.");
    }

    // play suara
    private void playYuhuSound() {
        // The sound is found by name in the raw resources of this package on every call.
        yuhuSoundId = getResources().getIdentifier("quiz_yuhu", "raw",
                getApplication().getPackageName());
        yuhuPlayer = MediaPlayer.create(getApplication().getApplicationContext(),yuhuSoundId);
        yuhuPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // MediaPlayer.create returns null when the resource cannot be played. The exception that
        // follows is swallowed, so a missing sound leaves the game running in silence.
        try {
            yuhuPlayer.start();
            yuhuPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // Each play creates a new player, so the one that ended is released to free
                    // the native player.
                    arg0.release();
                }
            });
        } catch (Exception e) {

        }
    }

    private void playCorrectSound() {
        try {
            // play sound
            Log.d("play benar", String.valueOf(matchCount));
            // matchCount is incremented before this method runs. When the sixth pair matches, the
            // count moves from 5 to 6 and the finishing sound is picked instead of the usual one.
            if(matchCount==6){
                correctSoundId = getResources().getIdentifier("quiz_pintar",
                        "raw", getApplication().getPackageName());
            }else{
                correctSoundId = getResources().getIdentifier("quiz_benar",
                        "raw", getApplication().getPackageName());
            }

            // A new player is created on each match, and its completion listener releases it.
            correctPlayer = MediaPlayer
                    .create(getApplication().getApplicationContext(),
                            correctSoundId);
            correctPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            correctPlayer.start();

            correctPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                }
            });
            //end play sound
        } catch (Exception e) {

        }
    }

    private void playWrongSound() {
        // This follows the same create, start and release-on-completion pattern as the match
        // sound, with failures swallowed.
        try {
            wrongSoundId = getResources().getIdentifier("quiz_salah",
                    "raw", getApplication().getPackageName());
            wrongSoundPlayer = MediaPlayer
                    .create(getApplication().getApplicationContext(),
                            wrongSoundId);
            wrongSoundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            wrongSoundPlayer.start();

            wrongSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The board is dealt again first, and then the reset sound plays.
     */
    private void resetGame()
    {
        setupBoard();
        playYuhuSound();
        Log.d(logTag, "reset");
    }

    /**
     * Called from onCreate and from resetGame. onRestoreInstanceState relies on the cardButtons
     * array this method fills.
     */
    public void setupBoard()
    {
        // get the card IDs, assign custom images
        cardButtons=new ImageButton[12];

        // This relies on the twelve card button ids being consecutive integers starting at
        // R.id.button0.
        for (int i=0, j=R.id.button0; i < cardButtons.length; i++, j++)
        {
            cardButtons[i]=(ImageButton)findViewById(j);
            // Every card starts face down with the same placeholder image.
            cardButtons[i].setImageResource(R.drawable.defaultsmile);
            // Registering the listener also makes a non-clickable view clickable again, so this
            // turns the locked cards of an earlier game back on after a reset.
            cardButtons[i].setOnClickListener(this);
        }

        // The images are dealt in adjacent pairs and only then shuffled.
        assignCardImages();

        // shuffle the card images by random swaps
        // set to some large number sufficient enough to get a good shuffle
        for (int i=0; i < 20; i++)
        {
            // Each of the 20 passes swaps two random positions, and the two can be equal, which
            // leaves the array unchanged for that pass. The shuffle moves values without changing
            // them, so each image still appears exactly twice.
            int one=(int)(Math.random() * 12);
            int two=(int)(Math.random() * 12);

            int temp=cardImages[one];
            cardImages[one]=cardImages[two];
            cardImages[two]=temp;
        }

        // nothing matched yet, nothing flipped
        matched=new boolean[12];
        for (int i=0; i < matched.length; i++)
        {
            matched[i] = false;
        }

        // nothing flipped yet
        flippedCount=0;

        // flipped array only ever holds TWO indexes
        flippedIndices=new int[2];

        // no pairs matched when starting
        matchCount=0;
        // From here flippedCount is 0 and matchCount is 0, the state onClick expects at the start
        // of a game.
        Log.d(logTag,"init Game");
    }

    public void assignCardImages()
    {
        // Each call builds a fresh array, so a reset never reuses the previous deal.
        cardImages=new int[12];
        Random rand=new Random();
        int n;

        // nextInt(6) yields 0 to 5, so one of the six cases below always fills all twelve slots.
        n = rand.nextInt(6);
        // Each case writes six distinct drawables into slots 2i and 2i+1. Every image therefore
        // appears exactly twice, and the match check, which compares resource ids, relies on this.
        switch (n) {


            case 0:
                cardImages[0]=R.drawable.cartoon_anjing;
                cardImages[1]=R.drawable.cartoon_anjing;
                cardImages[2]=R.drawable.cartoon_ayam;
                cardImages[3]=R.drawable.cartoon_ayam;
                cardImages[4]=R.drawable.cartoon_beruang;
                cardImages[5]=R.drawable.cartoon_beruang;
                cardImages[6]=R.drawable.cartoon_burung;
                cardImages[7]=R.drawable.cartoon_burung;
                cardImages[8]=R.drawable.cartoon_gajah;
                cardImages[9]=R.drawable.cartoon_gajah;
                cardImages[10]=R.drawable.cartoon_kucing;
                cardImages[11]=R.drawable.cartoon_kucing;
                break;
            case 1:


                cardImages[0]=R.drawable.grid_fa_anakayam;
                cardImages[1]=R.drawable.grid_fa_anakayam;
                cardImages[2]=R.drawable.grid_fa_beruang;
                cardImages[3]=R.drawable.grid_fa_beruang;
                cardImages[4]=R.drawable.grid_fa_burung;
                cardImages[5]=R.drawable.grid_fa_burung;
                cardImages[6]=R.drawable.grid_fa_kelinci;
                cardImages[7]=R.drawable.grid_fa_kelinci;
                cardImages[8]=R.drawable.grid_fa_kodok;
                cardImages[9]=R.drawable.grid_fa_kodok;
                cardImages[10]=R.drawable.grid_fa_landak;
                cardImages[11]=R.drawable.grid_fa_landak;


                break;
            case 2:

                cardImages[0]=R.drawable.cartoon_kuda;
                cardImages[1]=R.drawable.cartoon_kuda;
                cardImages[2]=R.drawable.cartoon_panda;
                cardImages[3]=R.drawable.cartoon_panda;
                cardImages[4]=R.drawable.cartoon_lumba;
                cardImages[5]=R.drawable.cartoon_lumba;
                cardImages[6]=R.drawable.cartoon_monyet;
                cardImages[7]=R.drawable.cartoon_monyet;
                cardImages[8]=R.drawable.cartoon_ayam;
                cardImages[9]=R.drawable.cartoon_ayam;
                cardImages[10]=R.drawable.cartoon_kucing;
                cardImages[11]=R.drawable.cartoon_kucing;
                break;

            case 3:

                cardImages[0]=R.drawable.cartoon_zebra;
                cardImages[1]=R.drawable.cartoon_zebra;
                cardImages[2]=R.drawable.cartoon_panda;
                cardImages[3]=R.drawable.cartoon_panda;
                cardImages[4]=R.drawable.cartoon_kucing2;
                cardImages[5]=R.drawable.cartoon_kucing2;
                cardImages[6]=R.drawable.cartoon_tiger;
                cardImages[7]=R.drawable.cartoon_tiger;
                cardImages[8]=R.drawable.cartoon_lebah;
                cardImages[9]=R.drawable.cartoon_lebah;
                cardImages[10]=R.drawable.cartoon_lumba;
                cardImages[11]=R.drawable.cartoon_lumba;
                break;
            case 4:

                cardImages[0]=R.drawable.anakayam;
                cardImages[1]=R.drawable.anakayam;
                cardImages[2]=R.drawable.kambing;
                cardImages[3]=R.drawable.kambing;
                cardImages[4]=R.drawable.gajah;
                cardImages[5]=R.drawable.gajah;
                cardImages[6]=R.drawable.harimau;
                cardImages[7]=R.drawable.harimau;
                cardImages[8]=R.drawable.ikanbadut;
                cardImages[9]=R.drawable.ikanbadut;
                cardImages[10]=R.drawable.kelinci;
                cardImages[11]=R.drawable.kelinci;
                break;
            case 5:

                cardImages[0]=R.drawable.burung;
                cardImages[1]=R.drawable.burung;
                cardImages[2]=R.drawable.kupukupu;
                cardImages[3]=R.drawable.kupukupu;
                cardImages[4]=R.drawable.panda;
                cardImages[5]=R.drawable.panda;
                cardImages[6]=R.drawable.harimau;
                cardImages[7]=R.drawable.harimau;
                cardImages[8]=R.drawable.ikanbadut;
                cardImages[9]=R.drawable.ikanbadut;
                cardImages[10]=R.drawable.kelinci;
                cardImages[11]=R.drawable.kelinci;
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // When ads are disabled, interstitialAd is null and isLoaded throws. The catch lets back
        // navigation go on.
        try {
            // show the interstitial if it is ready
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }else{
                Log.d("TAG","The interstitial wasn't loaded yet.");
            }
        }catch(Exception e){

        }
        // The activity finishes whether or not an ad was shown, with show called first.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {


        // begin by mapping button presses to an index value
        int k=v.getId() - R.id.button0;

        // check for reset button, otherwise, if flipped and difference count
        // is one or two respectively then check for match
        if (v.getId() == R.id.reset_button)
        {
            // set up the game
            resetGame();
            // Setting k to -1 skips the card handling, and the new board already has flippedCount
            // at 0.
            k=-1;
        }
        // For a card, k is its offset from button0, in the range 0 to 11.
        if (k != -1)
        {
            // show image
            cardButtons[k].setImageResource(cardImages[k]);

            // keep track of flipped card index and the current flip count
            flippedIndices[flippedCount]=k;
            // flippedCount is 0 or 1 before this increment, so the write above only ever uses
            // index 0 or 1.
            flippedCount=flippedCount + 1;

            // check for a match
            if (flippedCount == 2)
            {
                // lock the second card while checking
                cardButtons[flippedIndices[1]].setClickable(false);
                // Both cards of a pair hold the same drawable id, so equal ids mean a match.
                if (cardImages[flippedIndices[0]] == cardImages[flippedIndices[1]])
                {
                    // A matched pair stays face up and locked until the next reset.
                    cardButtons[flippedIndices[0]].setClickable(false);
                    cardButtons[flippedIndices[1]].setClickable(false);

                    // remember what matched
                    matched[flippedIndices[0]]=true;
                    matched[flippedIndices[1]]=true;

                    // count the matched pair
                    matchCount++;
                    // play sound benar
                    playCorrectSound();
                }
                else
                {

                    // flip back over otherwise
                    // play the wrong sound
                    playWrongSound();
                    // The indices are copied into finals because flippedCount is set back to 0 at
                    // once and later clicks overwrite flippedIndices before the delayed code runs.
                    final int first=flippedIndices[0], second=flippedIndices[1];
                    // A Handler created on the UI thread posts to the main looper, so the card
                    // views are updated on the UI thread after 500 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            // The pair as posted: a card turned meanwhile stays up.
                            cardButtons[first].setImageResource(R.drawable.defaultsmile);
                            cardButtons[second].setImageResource(R.drawable.defaultsmile);

                            // Until this runs, both cards stay unclickable: the first was locked
                            // on its flip and the second when the check began. Other cards can
                            // still be turned during the delay.
                            cardButtons[first].setClickable(true);
                            cardButtons[second].setClickable(true);
                        }
                    }, 500);//delay for 500ms

                }

                // reset flipped count
                flippedCount=0;
            }
            else if (flippedCount == 1)
            {
                // ensure that the first card is unclickable
                cardButtons[flippedIndices[0]].setClickable(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including those in setupBoard.
        setContentView(R.layout.activity_memorygame);


        // set listener for reset button
        resetButton=(Button)findViewById(R.id.reset_button);
        // This button shares onClick with the cards and is told apart by its id.
        resetButton.setOnClickListener(this);

        // set the board at the start
        setupBoard();


        //iklan
        adsConfig=new AdsConfig();
        // adsConfig is created just before, because initAds uses it.
        initAds();
        // Records this screen under the name MemoryGame through AdsConfig.
        adsConfig.setAnalyticsProperty(this,"MemoryGame");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * onCreate has already dealt a new board; this replaces its images, matched flags and
     * matchCount with the saved ones. Only matched cards are turned face up again. flippedCount
     * keeps the zero from setupBoard.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // onCreate has already run setupBoard, so cardButtons exists when the loop below uses it.
        super.onRestoreInstanceState(savedInstanceState);

        // get image storage and matched states
        cardImages = savedInstanceState.getIntArray("ImageNums");
        // The keys must match the ones written in onSaveInstanceState.
        matched = savedInstanceState.getBooleanArray("Matched");
        matchCount = savedInstanceState.getInt("MatchCount");

        // check for matches, reinitialize matched button image and clickStates
        for (int i=0; i < matched.length; i++) {
            // Unmatched cards keep the face-down image and the clickable state that setupBoard
            // gave them.
            if (matched[i]) {
                cardButtons[i].setImageResource(cardImages[i]);
                cardButtons[i].setClickable(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the images, the matched flags and matchCount are stored, so a card turned but not
        // yet matched is face down again after a restore.
        savedInstanceState.putIntArray("ImageNums", cardImages);
        savedInstanceState.putBooleanArray("Matched", matched);
        savedInstanceState.putInt("MatchCount", matchCount);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
