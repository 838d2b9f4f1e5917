/*
 * Shows a web page from a URL string resource inside a WebView, with an up button that acts like
 * back. A WebViewClient shows a loading view when a page starts. When a page finishes, it runs
 * scripts that hide the header, footer, top link and mobile navigation elements, then reveals the
 * WebView. SSL errors are mapped to a WalletErrorType and shown in a dialog whose action cancels
 * the load.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.UiHelper;

import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;

import java.util.Objects;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import app.resources3.ViewIds;

public class ImpressumActivity extends AppCompatActivity {


    @BindView(ViewIds.IMPRESSUM_WEB_VIEW)
    WebView webView;

    public static Intent createImpressumIntent(Context context) {
        return new Intent(context, ImpressumActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.IMPRESSUM_LAYOUT);
        ButterKnife.bind(this);

        // requireNonNull throws if the theme gives no action bar. The unchecked second call relies
        // on this check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.setTitle(ResourceIds.IMPRESSUM_TITLE);

        final String impressumUrl = getString(ResourceIds.IMPRESSUM_URL);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // Each script is its own javascript: load. A script whose element is missing fails
                // in the page without stopping the following ones.
                view.loadUrl("javascript: (function(){document.getElementsByTagName(\"header\")[0].style.display = 'none'})()");
                view.loadUrl("javascript: (function(){document.getElementsByTagName(\"footer\")[0].style.display = 'none'})()");
                view.loadUrl("javascript: (function(){document.getElementsByClassName('top-link')[0].style.display = 'none'})()");

                view.loadUrl("javascript: ( function(){ document.getElementById(\"header\").style.display = 'none'; } )()");
                view.loadUrl("javascript: ( function(){ document.getElementById(\"mobile-nav\").style.display = 'none'; } )()");

                // The Handler posts to the main thread here. The loading view is swapped for the
                // WebView 100 ms after the scripts are queued, giving them a chance to run first.
                new Handler().postDelayed(()->{
                    findViewById(ViewIds.LOADING_VIEW).setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }, 100);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                findViewById(ViewIds.LOADING_VIEW).setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any primary error not listed below keeps SSL_DEFAULT. For example,
                // SslError.SSL_DATE_INVALID falls through the switch and is reported as
                // SSL_DEFAULT.
                WalletErrorType errorType = WalletErrorType.SSL_DEFAULT;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        errorType = WalletErrorType.SSL_NOTYETVALID;
                        break;
                    case SslError.SSL_EXPIRED:
                        errorType = WalletErrorType.SSL_EXPIRED;
                        break;
                    case SslError.SSL_IDMISMATCH:
                        errorType = WalletErrorType.SSL_IDMISMATCH;
                        break;
                    case SslError.SSL_UNTRUSTED:
                        errorType = WalletErrorType.SSL_UNTRUSTED;
                        break;
                }
                // The load stays paused until the dialog's action calls handler.cancel, which
                // aborts it. proceed is never called in this class.
                UiHelper.showImageDialogWithAction(ImpressumActivity.this, errorType, handler::cancel);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(12);
        // Needed for the javascript: URLs in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        // Alpha zero gives a fully transparent background, so the layout behind shows through
        // until the page paints.
        webView.setBackgroundColor(0x00000000);

        webView.loadUrl(impressumUrl);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks up-navigation as handled after it has been turned into a back
        // press.
        onBackPressed();
        return true;
    }
}
