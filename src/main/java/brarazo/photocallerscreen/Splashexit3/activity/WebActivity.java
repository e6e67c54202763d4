/*
 * Shows the privacy policy page from AppConstants.privacyPolicyUrl in a WebView with JavaScript
 * turned on. Links with http or https load inside the view, and any other scheme goes to the
 * system as an ACTION_VIEW intent, with a toast if no app can take it. Load errors also appear as
 * a toast, and Back closes the screen.
 */
package brarazo.photocallerscreen.Splashexit3.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import unnamed.AppConstants;
import unnamed.BaseActivity;

import brarazo.photocallerscreen.R;

public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);


        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Otherwise allow the OS to handle it, or say that no app can
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // True tells the WebView not to load this URL itself, whether or not an app was
                // found for it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl(AppConstants.privacyPolicyUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once, without stepping back through pages opened inside the
        // WebView.
        finish();
    }

}
