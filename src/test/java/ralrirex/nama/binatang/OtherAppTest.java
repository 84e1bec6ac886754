/*
 * Robolectric tests for the page opened by the main screen's btnparents button, reached through
 * Host's startApp and open, run once with a connection and once without. Online, the page must
 * load a fixed URL and send links out as ACTION_VIEW intents. Offline, it must show a toast and
 * give the user only a button that closes it.
 */
package ralrirex.nama.binatang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ralrirex.nama.binatang.activity.OtherApp;

public class OtherAppTest extends Host {

    @Test
    public void onlineThePageLoadsAndItsLinksOpenOutside() {
        OtherApp page = open(startApp(), R.id.btnparents, OtherApp.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://apps.example/parents.php?app=NamaBinatang", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.btnReload).getVisibility());

        // A result of true means the WebView does not load the link itself, so the next started
        // activity is the one the page launched in its place.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://apps.example/other"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://apps.example/other", intent.getDataString());

        // A link that no app on the device opens leaves the page as it is.
        shadowOf(page.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves the intent. Because this call still returns true, the page must catch
        // that failure.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://apps.example/other"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void offlineAToastAndTheButtonClosesThePage() {
        // This must run before open, because the connection check happens while the page is being
        // opened: the toast is already there when open returns.
        online(false);
        OtherApp page = open(startApp(), R.id.btnparents, OtherApp.class);
        assertEquals("Untuk membuka halaman ini kamu perlu koneksi internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.webView).getVisibility());
        View reload = page.findViewById(R.id.btnReload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        assertTrue(page.isFinishing());
    }
}
