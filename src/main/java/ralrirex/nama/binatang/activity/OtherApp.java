/*
 * Shows a web page, whose address comes from the intent extra "url", in a WebView with JavaScript
 * and DOM storage enabled. The page is loaded only when AdsConfig reports a network. Otherwise a
 * toast appears, the WebView and progress bar are hidden, and a button that closes the activity is
 * shown. Links followed inside the page are handed to another app through ACTION_VIEW rather than
 * loaded in place. When a page finishes, the progress bar is hidden and the WebView is shown.
 */
package ralrirex.nama.binatang.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.data.AdsConfig;

public class OtherApp extends AppCompatActivity {
    private WebView webView;
    private ProgressBar progressBar;
    String url;
    String pageState="show";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherappwebview);
        AdsConfig adsConfig = new AdsConfig();
        Button reloadButton = (Button) findViewById(R.id.btnReload);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        WebClient webClient = new WebClient();
        webView.setWebViewClient(webClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        Intent intent=getIntent();
        // A missing extra leaves url null.
        url=intent.getStringExtra("url");
        if(adsConfig.isNetworkAvailable(OtherApp.this)){
            try {
                webView.loadUrl(url);
                // The button is hidden once a load has been attempted.
                reloadButton.setVisibility(View.GONE);

            } catch (Exception e) {

            }
        }else{
            Toast.makeText(this,"Untuk membuka halaman ini kamu perlu koneksi internet.",Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button closes the activity; it does not retry the load.
                    finish();
                }
            });
        }

    }
    /**
     * It routes in-page links to external apps and reveals the WebView when a page finishes.
     */
    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // open links in an external app
            if(url!=null){
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device opens this link, so the tap does nothing.
                }
                // Returning true stops the WebView from loading the link itself.
                return true;
            }

            // With a null url, false lets the WebView handle the navigation.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageState.equals("show");
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            pageState = "hide";
            progressBar.setVisibility(View.GONE);
            // The WebView is shown on every finished page, together with hiding the progress bar.
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }
}
