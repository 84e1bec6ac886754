/*
 * Tests the Splash menu. Each game button bounces, plays the touch sound through Splash's
 * SoundPool and starts its screen. The like and parents buttons open outside pages, back must be
 * pressed twice to leave, and an update dialog appears once a newer version is active in remote
 * config. Intents are read with getNextStartedActivity without starting their targets, except
 * where open follows into OtherApp.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralrirex.nama.binatang.activity.CartoonAnimal;
import ralrirex.nama.binatang.activity.ExplosionGame;
import ralrirex.nama.binatang.activity.ExplosionSingle;
import ralrirex.nama.binatang.activity.GridAnimal;
import ralrirex.nama.binatang.activity.MainActivity;
import ralrirex.nama.binatang.activity.MemoryGame;
import ralrirex.nama.binatang.activity.OtherApp;
import ralrirex.nama.binatang.activity.QuizActivity;
import ralrirex.nama.binatang.activity.Splash;

public class MenuTest extends Host {

    /**
     * The exact data string the like button's view intent must carry, built from the app's package
     * name.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=ralrirex.nama.binatang";

    @Test
    public void gameButtonsBounceSoundAndOpenTheirScreens() {
        Splash splash = startApp();
        // Parallel arrays: button i must start screens[i], and logoanimal and cuteanimals both
        // open CartoonAnimal.
        int[] buttons = {R.id.logonamabinatang, R.id.logotebakgambar, R.id.logoanimal, R.id.cuteanimals,
                R.id.gridanimal, R.id.logoMemoryGame, R.id.logoExplosionGame, R.id.logoSingleExplosionGame};
        Class<?>[] screens = {MainActivity.class, QuizActivity.class, CartoonAnimal.class, CartoonAnimal.class,
                GridAnimal.class, MemoryGame.class, ExplosionGame.class, ExplosionSingle.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = splash.findViewById(buttons[i]);
            // Each button's first animation is the scale bounce.
            assertTrue(shadowOf(button).getAnimations().get(0) instanceof ScaleAnimation);
            assertFalse(button.getText().toString().isEmpty());
            // Cleared before each click, so the check sees only that button's sound.
            shadowOf(Splash.soundPool).clearPlayed();
            button.performClick();
            assertTrue(shadowOf(Splash.soundPool).wasResourcePlayed(R.raw.sentuh));
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == CartoonAnimal.class) {
                // The type_game extra tells CartoonAnimal which grid to show: 1 for logoanimal and
                // 2 for cuteanimals. A missing extra would read as 0 and fail.
                assertEquals(buttons[i] == R.id.logoanimal ? 1 : 2, intent.getIntExtra("type_game", 0));
            }
        }
        // The like button pulses with an AlphaAnimation. The parents button opens OtherApp with
        // the page to show in its url extra.
        assertTrue(shadowOf((View) splash.findViewById(R.id.btnlike)).getAnimations().get(0) instanceof AlphaAnimation);
        assertEquals("https://apps.example/parents.php?app=NamaBinatang",
                open(splash, R.id.btnparents, OtherApp.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void backOnceWarnsAndBackTwiceCloses() {
        Splash splash = startApp();
        // The first back only shows the toast and keeps the screen; the second finishes it.
        splash.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void likeOpensTheStorePage() {
        Splash splash = startApp();
        splash.findViewById(R.id.btnlike).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_PAGE, intent.getDataString());
    }

    @Test
    public void updateDialogOnceANewerVersionIsActivated() {
        // The values are set before the first start, so that start's fetch activates them.
        serverValues("UPDATE_APP", "true", "APP_VERSION_CODE", "2", "TEXT_UPDATE", "Versi baru<br/>ada",
                "APP_URL_UPDATE", "https://update.example/app");
        startApp();
        // The first start fetches and activates; its check still reads the defaults.
        assertNull(ShadowDialog.getLatestDialog());

        // The second start reads the activated values. The dialog shows its fixed title and
        // TEXT_UPDATE, with the HTML break rendered as a newline.
        Splash splash = startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("AYO UPDATE APLIKASI", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Versi baru\nada", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens APP_URL_UPDATE in a view intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://update.example/app", intent.getDataString());

        // A third start shows the dialog again, and the negative button only dismisses it without
        // starting anything.
        Activity later = startApp();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
