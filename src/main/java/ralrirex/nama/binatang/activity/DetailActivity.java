/*
 * Shows a swipeable pager of animal pages, starting at the "pos" extra, and plays each page's
 * sound shortly after it appears. Each page is a DetailFragment built by DetailPagerAdapter from
 * the parcelled item list. The activity and its fragments share two static MediaPlayer fields: one
 * for a first clip, and one for a follow-up clip that starts when the first completes. Every play
 * first stops and releases both players, so only one chain sounds at a time. Plays are posted 800
 * ms late through handler, and onDestroy clears pending posts before releasing the players.
 */
package ralrirex.nama.binatang.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.data.AdsConfig;
import ralrirex.nama.binatang.data.AnimalData;
import ralrirex.nama.binatang.data.AnimalItem;
import ralrirex.nama.binatang.data.ZoomPageTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity {

    /**
     * Replaced by the "data" extra in onCreate; the pager shows one page per item.
     */
    public ArrayList<AnimalItem> items = new ArrayList<AnimalItem>();
    /**
     * Starting page, taken from the "pos" extra with 0 as the default.
     */
    int position;
    private ViewPager viewPager;
    private DetailPagerAdapter pagerAdapter;
    /** Posts the delayed plays of the starting page and of each page change. */
    private final Handler handler = new Handler();

    /**
     * Static and shared with DetailFragment, so a play started from either side cancels one
     * started from the other.
     */
    static MediaPlayer mediaPlayer;
    static MediaPlayer nextMediaPlayer;
    static int soundResId;
    /**
     * Kept in a field because the completion listener reads it after playSoundAt has returned.
     */
    static int nextSoundResId;

    /**
     * position indexes the AnimalData arrays, not items, so the page order must match AnimalData.
     * The first clip is resolved from animalImageNames and the follow-up from animalSoundNames,
     * both as raw resources. Any failure, such as MediaPlayer.create returning null for a missing
     * resource, is swallowed and leaves nothing playing.
     */
    public void playSoundAt(int position, final Context context) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (nextMediaPlayer != null) {
            if (nextMediaPlayer.isPlaying()) {
                nextMediaPlayer.stop();
            }
            nextMediaPlayer.release();
            nextMediaPlayer = null;
        }

        try {
            soundResId = getResources().getIdentifier(AnimalData.animalImageNames[position], "raw", context.getPackageName());
            nextSoundResId = getResources().getIdentifier(AnimalData.animalSoundNames[position], "raw", context.getPackageName());
            mediaPlayer = MediaPlayer.create(context, soundResId);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();

            // Chaining here makes the two clips play one after the other instead of over each
            // other.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    try {
                        // An earlier follow-up clip is stopped if still playing, and released,
                        // before a new one is created.
                        if (nextMediaPlayer != null) {
                            if (nextMediaPlayer.isPlaying()) {
                                nextMediaPlayer.stop();
                            }
                            nextMediaPlayer.release();
                            nextMediaPlayer = null;
                        }
                        nextMediaPlayer = MediaPlayer.create(context, nextSoundResId);
                        nextMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        nextMediaPlayer.start();
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before the players are stopped. They are only stopped here;
        // onDestroy releases them.
        super.onBackPressed();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        try {
            if (nextMediaPlayer != null && nextMediaPlayer.isPlaying()) {
                nextMediaPlayer.stop();
            }
        } catch (Exception e) {}
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Both values must be read before the adapter and setCurrentItem use them.
        items = getIntent().getParcelableArrayListExtra("data");
        position = getIntent().getIntExtra("pos", 0);

        try {
            // Posting through handler rather than a new Handler lets onDestroy cancel this first
            // play.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSoundAt(position, getApplicationContext());
                }
            }, 800);
        } catch (Exception e){}

        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), items);
        viewPager = (ViewPager) findViewById(R.id.container);
        // The transformer runs on every page as it scrolls; true reverses the order in which pages
        // are drawn.
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        viewPager.setAdapter(pagerAdapter);
        // The current item is set before the page-change listener is added, so the starting page
        // is played only by the post above, not twice.
        viewPager.setCurrentItem(position);



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each selection queues another play 800 ms later. Quick swiping queues several, and
            // each run releases the previous one's players, so the last selected page is heard.
            @Override
            public void onPageSelected(int position) {
                try {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSoundAt(position, getApplicationContext());
                        }
                    }, 800);
                } catch (Exception e){}

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling pending posts first keeps a queued play from creating a player after the
        // release below.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (nextMediaPlayer != null) {
            nextMediaPlayer.release();
            nextMediaPlayer = null;
        }
        finish();
        super.onDestroy();
    }


    /**
     * One pager page. It reads its page index, title and image name from the argument bundle
     * through the setArguments override, and plays sound through the activity's static players.
     */
    public static class DetailFragment extends Fragment {
        String title;
        String imageName;

        AdView adView;
        AdsConfig adsConfig;

        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        private static final String DETAIL_IMAGE = "image_url";
        private static final String DETAIL_TITLE = "image_title";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static DetailFragment newInstance(int sectionNumber, String title, String imageName) {
            DetailFragment fragment = new DetailFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);

            // A null title is stored as null; the setArguments override below replaces it with a
            // single space.
            args.putString(DETAIL_TITLE, title);
            args.putString(DETAIL_IMAGE, imageName);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Public no-argument constructor, which the framework needs to recreate the fragment.
         */
        public DetailFragment() {
        }

        View rootView;
        /**
         * Page index from the arguments; playSound also uses it to index the AnimalData arrays.
         */
        int sectionNumber;


        /**
         * Same two-clip chain as the activity's playSoundAt, on the same static fields, indexed by
         * this page's sectionNumber.
         */
        private void playSound(int sectionNumber, final Context context) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

            try {
                if (nextMediaPlayer != null) {
                    if (nextMediaPlayer.isPlaying()) {
                        nextMediaPlayer.stop();
                    }
                    nextMediaPlayer.release();
                    nextMediaPlayer = null;
                }
            } catch (Exception e) {}


            try {
                soundResId = getResources().getIdentifier(AnimalData.animalImageNames[sectionNumber], "raw", context.getPackageName());
                nextSoundResId = getResources().getIdentifier(AnimalData.animalSoundNames[sectionNumber], "raw", context.getPackageName());
                mediaPlayer = MediaPlayer.create(context, soundResId);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();


                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {

                        try {
                            if (nextMediaPlayer != null) {
                                if (nextMediaPlayer.isPlaying()) {
                                    nextMediaPlayer.stop();
                                }
                                nextMediaPlayer.release();
                                nextMediaPlayer = null;
                            }

                            nextMediaPlayer = MediaPlayer.create(context, nextSoundResId);
                            nextMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            nextMediaPlayer.start();
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        private void loadBanner(){

            // The banner is requested only when the configured position is "TOP"; otherwise adView
            // is never looked up and stays null.
            if (adsConfig.getAdPosition(getActivity()).equals("TOP")) {
                adView = (AdView) this.rootView.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .tagForChildDirectedTreatment(true)
                        .build();

                adView.loadAd(adRequest);

                // Visible on success and GONE on failure, so a failed request takes no space.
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


        }

        private void loadAds(){

            // A new AdsConfig is built and fetched each time a page's view is created.
            adsConfig = new AdsConfig();
            adsConfig.fetchRemoteConfig(getActivity());


            if (adsConfig.shouldDisplayAd(getActivity()) && adsConfig.isAdsEnabled(getActivity())) {

                // Load banner
                loadBanner();

            }

        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the fragment's view itself.
            rootView = inflater.inflate(R.layout.fragment_detail, container, false);


            // Resolve image name from String to integer.

            int animalImageResId = 0;

            // Show the image
            ImageView detailImage = (ImageView) rootView.findViewById(R.id.detail_image);
            try {
                // getIdentifier gives 0 when no drawable has that name. Exceptions from either
                // step are swallowed, and the image then stays empty.
                animalImageResId = getActivity().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
                Glide.with(getActivity())
                        .load(animalImageResId)
                        .thumbnail(0.1f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(detailImage);

            } catch (Exception e) {}

            // Show name of animal
            Button btnSound = (Button) rootView.findViewById(R.id.btnSound);
            btnSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // This Handler is separate from the activity's, so onDestroy does not cancel a
                   // play queued by a tap.
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           playSound(sectionNumber, getContext());
                       }
                   }, 800);
                }
            });
            TextView namaHewan = (TextView) rootView.findViewById(R.id.namahewan);
            // setArguments turns a missing title into a single space, so after newInstance this
            // check passes and both views are set.
            if (title != null) {
                namaHewan.setText(title);
                btnSound.setText(title);
            }

            // play the narrator sound
            detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap on the picture plays the same sound after 600 ms instead of 800.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(sectionNumber, getContext());
                            }
                        }, 600);
                    } catch (Exception e) {}

                }
            });

            // Go to game
            ImageView mainGame = (ImageView) rootView.findViewById(R.id.maingame);
            mainGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the host activity means back from the quiz does not return to this
                    // pager.
                    Intent quizIntent = new Intent(getActivity(), QuizActivity.class);
                    startActivity(quizIntent);
                    getActivity().finish();
                }
            });

            // Runs last because loadBanner looks up the banner inside rootView.
            loadAds();

            return rootView;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void setArguments(Bundle bundle) {
            super.setArguments(bundle);
            sectionNumber = bundle.getInt(ARG_SECTION_NUMBER);
            if (bundle.getString(DETAIL_TITLE) != null) {
                title = bundle.getString(DETAIL_TITLE);
            } else  {
                title = " ";
            }

            if (bundle.getString(DETAIL_IMAGE) != null) {
                imageName = bundle.getString(DETAIL_IMAGE);
            } else {
                imageName = " ";
            }
        }


    }



    /**
     * Creates one DetailFragment per item. FragmentPagerAdapter calls getItem only when the
     * fragment manager holds no fragment for that position, so a page's arguments are fixed when
     * it is first created.
     */
    public class DetailPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<AnimalItem> items = new ArrayList<>();

        public DetailPagerAdapter (FragmentManager fm, ArrayList<AnimalItem> items) {
            super(fm);
            // Keeps the caller's list, the same object as the activity's items.
            this.items = items;
        }


        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return DetailFragment.newInstance(position, items.get(position).getTitle(), items.get(position).getImage());
        }

        @Override
        public int getCount() {
            return items.size();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
