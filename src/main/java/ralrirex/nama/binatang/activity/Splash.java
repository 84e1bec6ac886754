/*
 * Acts as the app's launcher menu: onCreate loads the layout, builds a sound pool holding one tap
 * sound, initialises mobile ads, and wires eight bouncing menu buttons. Each menu button stops the
 * previous tap sound, plays it again and starts another activity. Two image buttons open outside
 * pages without a sound. onCreate then fills animalItems from the AnimalData parallel arrays,
 * which the first button hands to MainActivity, and asks AdsConfig whether remote config reports a
 * newer version, showing an update dialog if so. The pool and the stream ID are static and shared
 * by every listener, and onDestroy releases the pool.
 */
package ralrirex.nama.binatang.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.data.AdsConfig;
import ralrirex.nama.binatang.data.AnimalData;
import ralrirex.nama.binatang.data.AnimalItem;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;

public class Splash extends Activity implements Animation.AnimationListener  {

    /**
     * Set by the first back press; while it is true, the next press goes to the default back
     * handling, which finishes the activity.
     */
    private boolean backPressedOnce = false;
    Animation bounceAnimation;
    Animation blinkAnimation;
    ImageView parentsButton, likeButton;
    private Button namaBinatangButton, quizButton, gridAnimalButton, memoryGameButton, explosionGameButton, animalButton, cuteAnimalsButton, singleExplosionButton;
    String updateUrl, updateText;
    /**
     * Filled once per onCreate by loadAnimalItems, one item per AnimalData index.
     */
    ArrayList<AnimalItem> animalItems = new ArrayList<>();
    /**
     * Static so that every menu button plays through the same pool. Each onCreate replaces it, and
     * onDestroy releases it.
     */
    public static SoundPool soundPool;
    /**
     * Key 1 holds the sample ID that SoundPool.load returned for the tap sound.
     */
    public HashMap<Integer, Integer> soundMap;
    /**
     * Static like soundPool, so every listener sees the stream started by the last tap and can
     * stop it before playing a new one.
     */
    static int soundStreamId;
    AdsConfig adsConfig;

    /**
     * Starts a remote config fetch, then at once asks whether an update is required; the fetch
     * finishes asynchronously, so this check reads whichever values are active at that moment, the
     * XML defaults or an earlier activated fetch.
     */
    private void showUpdateDialog(){
        adsConfig.fetchRemoteConfig(this);
        if (adsConfig.isUpdateRequired(this)){
            updateText = "Hae semua...<br/>Saat ini kami telah melakukan update aplikasi lho.<br/>Ayo buruan update aplikasimu sekarang ya.";
            updateUrl = "https://play.google.com/store/apps/details?id=ralrirex.nama.binatang";
            updateText = adsConfig.getUpdateText(this);
            updateUrl = adsConfig.getUpdateUrl(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
            builder.setTitle("AYO UPDATE APLIKASI");
            // Html.fromHtml turns tags such as <br/> in the configured text into line breaks.
            builder.setMessage(Html.fromHtml(updateText));
            builder.setPositiveButton(
                    "Ok, Yuk!",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // updateUrl is read when the button is tapped, so it uses the value
                            // from getUpdateUrl.
                            Intent upgradeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                            // NEW_TASK starts the store or browser activity in a new task.
                            upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(upgradeIntent);
                        }
                    });

            builder.setNegativeButton(
                    "Nanti Saja",
                    new DialogInterface.OnClickListener() {
                        // Empty handler, so tapping this button only dismisses the dialog.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * Builds one AnimalItem per index of the AnimalData parallel arrays. The loop bound comes from
     * animalIds, so the other three arrays must be at least as long. Example: index 1 gives id
     * anemon, name Anemon, image anemon and sound kosong_s. Each call appends to the list, so a
     * second call would list every animal twice.
     */
    private void loadAnimalItems(){
        for (int i=0; i<AnimalData.animalIds.length; i++) {
            AnimalItem animalItem = new AnimalItem();
            animalItem.setName(AnimalData.animalNames[i]);
            animalItem.setId(AnimalData.animalIds[i]);
            animalItem.setImageName(AnimalData.animalImageNames[i]);
            animalItem.setSoundName(AnimalData.animalSoundNames[i]);
            animalItems.add(animalItem);
        }
    }
    /**
     * setVolumeControlStream makes the hardware volume keys change the music stream, which is the
     * stream this pool plays on. The pool allows at most 4 streams at once.
     */
    public void initSound(){

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundMap = new HashMap<>();
        // The listeners below play sample ID 1 directly; this is the only sample loaded into the
        // pool.
        soundMap.put(1, soundPool.load(this, R.raw.sentuh, 1));

    }

    /**
     * Empty callbacks required by AnimationListener; the activity registers itself on both
     * animations but acts on none of their events.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }


    /**
     * The first press only sets the flag and shows a toast. Once set, the flag stays true for the
     * life of the activity, so any later press exits.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Must be in place before any tap, because every menu listener plays through soundPool.
        initSound();
        // Initialises the mobile ads library with the app ID from the string resources.
        MobileAds.initialize(Splash.this, getString(R.string.app_id));

        // One Animation instance is shared by all eight menu buttons, so they bounce in step.
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        bounceAnimation.setAnimationListener(this);

        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        // The blink animation is used only by likeButton.
        blinkAnimation.setAnimationListener(this);

        namaBinatangButton = (Button) findViewById(R.id.logonamabinatang);
        namaBinatangButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Stops the tap sound from the previous tap. It then plays sample 1 at full left
                // and right volume, priority 1, no loop (0) and normal rate (1f), and keeps the
                // new stream ID for the next tap. The other menu buttons repeat this sequence.
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, MainActivity.class);
                // The list is read when the button is tapped, so filling it later in onCreate
                // still works. putParcelableArrayListExtra requires AnimalItem to be Parcelable.
                intent.putParcelableArrayListExtra("data", animalItems);
                startActivity(intent);
            }
        });

        quizButton = (Button) findViewById(R.id.logotebakgambar);
        quizButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, QuizActivity.class);
                startActivity(intent);
            }
        });

        animalButton = (Button) findViewById(R.id.logoanimal);
        animalButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, CartoonAnimal.class);
                // CartoonAnimal serves both this button and cuteAnimalsButton; the type_game
                // extra, 1 here and 2 below, tells the two apart.
                intent.putExtra("type_game", 1);
                startActivity(intent);
            }
        });

        cuteAnimalsButton = (Button) findViewById(R.id.cuteanimals);
        cuteAnimalsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, CartoonAnimal.class);
                intent.putExtra("type_game", 2);
                startActivity(intent);
            }
        });

        gridAnimalButton = (Button) findViewById(R.id.gridanimal);
        gridAnimalButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, GridAnimal.class);
                startActivity(intent);
            }
        });

        memoryGameButton = (Button) findViewById(R.id.logoMemoryGame);
        memoryGameButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, MemoryGame.class);
                startActivity(intent);
            }
        });

        explosionGameButton = (Button) findViewById(R.id.logoExplosionGame);
        explosionGameButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, ExplosionGame.class);
                startActivity(intent);
            }
        });

        singleExplosionButton = (Button) findViewById(R.id.logoSingleExplosionGame);
        singleExplosionButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Splash.soundPool.stop(soundStreamId);
                soundStreamId = Splash.soundPool.play(1, 1, 1, 1, 0, 1f);

                Intent intent = new Intent(Splash.this, ExplosionSingle.class);
                startActivity(intent);
            }
        });


        // The two image buttons play no tap sound. OtherApp receives the page address in its url
        // extra.
        parentsButton = (ImageView) findViewById(R.id.btnparents);
        parentsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Splash.this, OtherApp.class);
                intent.putExtra("url", "https://apps.example/parents.php?app=NamaBinatang");
                startActivity(intent);
            }
        });

        likeButton = (ImageView) findViewById(R.id.btnlike);
        likeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a store web address lets the system pick the handler, such as the
                // store app or a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=ralrirex.nama.binatang"));
                startActivity(intent);
            }
        });

        // Animations start only after every listener has been attached.
        namaBinatangButton.startAnimation(bounceAnimation);
        quizButton.startAnimation(bounceAnimation);
        gridAnimalButton.startAnimation(bounceAnimation);
        memoryGameButton.startAnimation(bounceAnimation);
        explosionGameButton.startAnimation(bounceAnimation);
        singleExplosionButton.startAnimation(bounceAnimation);
        cuteAnimalsButton.startAnimation(bounceAnimation);
        animalButton.startAnimation(bounceAnimation);
        likeButton.startAnimation(blinkAnimation);
        loadAnimalItems();
        // adsConfig must exist before showUpdateDialog, which uses it straight away.
        adsConfig = new AdsConfig();

        showUpdateDialog();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; release then frees the native resources the static pool
        // holds.
        soundPool.release();
    }
}
