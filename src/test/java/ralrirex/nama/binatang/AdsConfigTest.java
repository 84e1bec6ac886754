/*
 * Checks AdsConfig's decisions against remote-config values set through Host.serverValues. It
 * covers when ads are due by open count, when an update is required, whether the banner and
 * interstitial appear on a screen, and which analytics user property each screen sets. Every check
 * fetches again through fetched, so the latest server values are active before they are read. The
 * banner is observed through the adView visibility, and the interstitial and user properties
 * through Robolectric's log entries.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ralrirex.nama.binatang.activity.CartoonAnimal;
import ralrirex.nama.binatang.activity.ExplosionGame;
import ralrirex.nama.binatang.activity.ExplosionSingle;
import ralrirex.nama.binatang.activity.GridAnimal;
import ralrirex.nama.binatang.activity.MainActivity;
import ralrirex.nama.binatang.activity.MemoryGame;
import ralrirex.nama.binatang.activity.QuizActivity;
import ralrirex.nama.binatang.activity.Splash;
import ralrirex.nama.binatang.data.AdsConfig;

public class AdsConfigTest extends Host {

    /**
     * The exact log message the app writes when it shows the interstitial; logged compares
     * messages for full equality, so this text must match character for character.
     */
    private static final String INTERSTITIAL = "interstitial shown " + "ca-app-pub-0000000000000000/0000000000";

    /** An AdsConfig whose fetched server values are active, as after a screen's fetch. */
    private static AdsConfig fetched(Activity activity) {
        // A fresh AdsConfig per call; the idle after fetchRemoteConfig runs the posted fetch
        // completion, so the server values are active when the caller asks.
        AdsConfig config = new AdsConfig();
        config.fetchRemoteConfig(activity);
        idle(0);
        return config;
    }

    @Test
    public void adsAreDueOnlyPastTheOpensThreshold() {
        Splash splash = startApp();
        AdsConfig config = fetched(splash);
        List<Boolean> due = new ArrayList<>();
        // Six calls in a row on one config. The expected list turns true from the fifth call on,
        // so each call moves the open count, and the result depends on how many calls came before
        // it.
        for (int open = 0; open < 6; open++) {
            due.add(config.shouldDisplayAd(splash));
        }
        assertEquals(Arrays.asList(false, false, false, false, true, true), due);

        // A threshold that is not a number is not treated as "never due": shouldDisplayAd must
        // throw NumberFormatException, and the test fails if it returns instead.
        serverValues("IS_TIME_TO_DISPLAY_AD", "sekali");
        config = fetched(splash);
        try {
            config.shouldDisplayAd(splash);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void updateIsRequiredOnlyForAHigherRemoteVersion() {
        Splash splash = startApp();
        // Defaults give no update. With UPDATE_APP true, a remote version code of 2 requires one
        // and 1 does not. With UPDATE_APP false even 9 does not, so both conditions are needed.
        assertFalse(fetched(splash).isUpdateRequired(splash));
        serverValues("UPDATE_APP", "true", "APP_VERSION_CODE", "2");
        assertTrue(fetched(splash).isUpdateRequired(splash));
        serverValues("APP_VERSION_CODE", "1");
        assertFalse(fetched(splash).isUpdateRequired(splash));
        serverValues("UPDATE_APP", "false", "APP_VERSION_CODE", "9");
        assertFalse(fetched(splash).isUpdateRequired(splash));
    }

    @Test
    public void whenAdsAreDueABannerLoadsAndBackShowsTheInterstitial() {
        // Writes the open count past the threshold before startApp, so the screens see ads as due
        // from their first check.
        adsDue();
        CartoonAnimal grid = open(startApp(), R.id.logoanimal, CartoonAnimal.class);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.adView).getVisibility());
        // Back on a screen with ads due logs the interstitial and still finishes the activity.
        grid.onBackPressed();
        assertTrue(logged("Ads", INTERSTITIAL));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void noAdsBeforeTheyAreDueAndNoBannerAwayFromTheTop() {
        Splash splash = startApp();
        // With fresh preferences the open count is below the threshold, so the banner is GONE and
        // back logs no interstitial.
        CartoonAnimal grid = open(splash, R.id.logoanimal, CartoonAnimal.class);
        assertEquals(View.GONE, grid.findViewById(R.id.adView).getVisibility());
        grid.onBackPressed();
        assertFalse(logged("Ads", INTERSTITIAL));

        adsDue();
        // Even with ads due, a BOTTOM position leaves ExplosionGame's banner hidden, while back
        // still shows the interstitial, so the banner and the interstitial are decided separately.
        serverValues("POSITION_ADS", "BOTTOM");
        ExplosionGame game = open(startApp(), R.id.logoExplosionGame, ExplosionGame.class);
        assertEquals(View.GONE, game.findViewById(R.id.adView).getVisibility());
        game.onBackPressed();
        assertTrue(logged("Ads", INTERSTITIAL));
    }

    @Test
    public void eachScreenSetsItsUserPropertyWhenOnline() {
        Splash splash = startApp();
        // Parallel arrays: button i opens screens[i], which must log a user property whose name
        // and value both equal properties[i].
        int[] buttons = {R.id.logonamabinatang, R.id.logotebakgambar, R.id.logoanimal, R.id.gridanimal,
                R.id.logoMemoryGame, R.id.logoExplosionGame, R.id.logoSingleExplosionGame};
        Class<?>[] screens = {MainActivity.class, QuizActivity.class, CartoonAnimal.class, GridAnimal.class,
                MemoryGame.class, ExplosionGame.class, ExplosionSingle.class};
        String[] properties = {"OpenNamaBinatang", "Quiz Game", "OpenCartoon", "OpenGridAnimal", "MemoryGame",
                "OpenExplosionGame", "ExplosionSingleGame"};
        for (int i = 0; i < buttons.length; i++) {
            open(splash, buttons[i], screens[i].asSubclass(Activity.class));
            assertTrue(properties[i], logged("FirebaseAnalytics", "user property " + properties[i] + "=" + properties[i]));
        }

        // Offline, reopening GridAnimal adds no entry. The single OpenGridAnimal entry counted is
        // the one from the online loop above, so the property is set only when a network is
        // active.
        online(false);
        open(splash, R.id.gridanimal, GridAnimal.class);
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(item -> item.msg.contains("OpenGridAnimal")).count());
    }
}
