/*
 * Base class for every test: it runs under Robolectric and resets the fake environment before each
 * test. setUpHost makes every raw clip a 1000 ms source, or a load failure for names in
 * unplayable, and records each player's first start in played and players. It also makes AsyncTask
 * and Glide work run on the test thread and turns the network on. Tests start the launcher screen
 * with startApp, move between screens with open, follow or started, and advance time with idle or
 * await. They read what is shown through picture, drawableName and logged. The lists are
 * synchronized because clips started from timer threads add to them.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import ralrirex.nama.binatang.activity.Splash;

/**
 * The host's part for the tests: Robolectric's MediaPlayer is told about the app's clips (and
 * notes each one that starts), the network is up, the app starts from its launcher activity,
 * and taps reach the views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /**
     * Application context used for resources, shared preferences and system services throughout
     * the tests.
     */
    protected final Context app = RuntimeEnvironment.getApplication();
    /** Raw resource names of the clips started, in order. */
    protected final List<String> played = Collections.synchronizedList(new ArrayList<>());
    /** The players started, in the same order. */
    protected final List<MediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
    /** Raw resource names of clips that fail to load, as a damaged or missing file does. */
    protected final Set<String> unplayable = new HashSet<>();

    @Before
    public void setUpHost() {
        // Players are compared by identity, and add is true only the first time a player reaches
        // its start event, so a player is recorded once even if it plays again.
        Set<MediaPlayer> started = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (String name : unplayable) {
                // A source counts as unplayable when it equals the android.resource URI built from
                // the package name and that name's raw resource id. Returning null leaves the
                // player with no media info, so loading the source fails.
                if (source.equals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                        + app.getResources().getIdentifier(name, "raw", app.getPackageName())))) {
                    return null;
                }
            }
            // Every clip lasts 1000 ms with no preparation delay. That length is why voice clips
            // follow about a second after the picture clip in the tests.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            // The event fires 1 ms into playback, so played lists clips that actually started, not
            // players that were only created.
            info.scheduleEventAtOffset(1, (player, shadow) -> {
                if (started.add(player)) {
                    // From here a call that a device refuses fails as it does there, such as
                    // isPlaying on a released player.
                    shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
                    players.add(player);
                    played.add(app.getResources().getResourceEntryName(shadow.getSourceResId()));
                }
            });
            return info;
        });
        // AsyncTask work runs inline on the calling thread, so it finishes before the call that
        // started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Glide decodes on the test's thread, so each picture, and the crossfade whose frames move
        // Robolectric's clock, comes at the same looper time on every run.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(app).setDiskCacheService(new InlineExecutorService())
                    .setResizeService(new InlineExecutorService()));
        }
        // Every test starts online, and tests that need it switch the network off themselves.
        online(true);
    }

    /** Raw resource names of the clips playing now. */
    protected List<String> playing() {
        List<String> names = new ArrayList<>();
        // Iterating a synchronized list needs its own lock, or a start recorded from another
        // thread could break the loop.
        synchronized (players) {
            for (MediaPlayer player : players) {
                if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                    names.add(app.getResources().getResourceEntryName(shadowOf(player).getSourceResId()));
                }
            }
        }
        return names;
    }

    protected void online(boolean online) {
        // A null active network reads as offline, and a connected Wi-Fi network as online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** The remote-config server's values, active in the app after its next fetch and activation. */
    protected static void serverValues(String... keysAndValues) {
        // Arguments are read as key, value pairs, so an odd count fails with
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            FirebaseRemoteConfig.getInstance().putServerValue(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /** Past IS_TIME_TO_DISPLAY_AD opens, so ads are due. */
    protected void adsDue() {
        // commit writes synchronously, so the count of 10 is stored before the next startApp reads
        // it.
        app.getSharedPreferences("promote", Context.MODE_PRIVATE).edit().putInt("COUNT_OPEN_APP", 10).commit();
    }

    protected Splash startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher activity is Splash.
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Runs posted work such as the remote-config fetch completion before the test looks at the
        // screen.
        idle(0);
        return splash;
    }

    /** Clicks the view and starts the activity that the click asked for. */
    protected <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }

    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        return started(from, expected).get();
    }

    /**
     * Starts the activity that the last intent from that activity asked for, with the intent
     * carried through a parcel as the system carries it.
     */
    protected <T extends Activity> ActivityController<T> started(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a later call sees the next one.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), sent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        // The parcel round trip writes and rebuilds Parcelable extras such as AnimalItem, as a
        // real activity start does.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The app's class loader is set so the extras can find app classes when they are read.
        intent.setExtrasClassLoader(expected.getClassLoader());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle(0);
        return controller;
    }

    protected static void idle(long millis) {
        // Runs main-looper tasks due within that span and moves the clock forward by the same
        // amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for what the app does on timer threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 150 times, about 3 s of both real and looper time. It returns quietly if
        // the condition never holds, leaving the caller's assertions to fail.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /** A tap (down and up) on the list's child at that adapter position. */
    protected static View tap(RecyclerView list, int position) {
        // Scrolls first and lets layout run, so the holder at that position exists before it is
        // looked up.
        list.scrollToPosition(position);
        idle(0);
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;
        // Both events share one down time and the up comes 10 ms later, so the list treats them as
        // a tap at the child's centre.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        return child;
    }

    /** The drawable name that the app asked Glide to show in this view. */
    protected String picture(View view) throws Exception {
        Object request = view.getTag();
        // Glide keeps its request in the view's tag. When that tag is not a GenericRequest, the
        // real request is read from its full field, and model then holds the drawable resource id.
        if (!request.getClass().getSimpleName().equals("GenericRequest")) {
            request = field(request, "full");
        }
        return app.getResources().getResourceEntryName((Integer) field(request, "model"));
    }

    protected String drawableName(ImageView view) {
        return app.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only sees fields of the exact runtime class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static boolean logged(String tag, String message) {
        // Matches whole messages only; a message that merely contains the text does not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
