/*
 * Loads a URL given as an intent extra into a WebView under an optional title. The up button acts
 * like back.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Objects;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public class WebViewActivity extends AppCompatActivity {

    @BindView(ViewIds.WEB_VIEW)
    WebView webView;


    /**
     * A null title is not stored, so onCreate falls back to its default title. contentUrl is
     * always stored, even when null.
     */
    public static Intent createWebViewIntent(Context context, String title, String contentUrl) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        if(title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("contentUrl", contentUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.WEB_VIEW_LAYOUT);
        ButterKnife.bind(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final Intent intent = getIntent();

        // Used only when the intent has no "title" extra, which createWebViewIntent produces for a
        // null title.
        String title = "mytitle";
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        this.setTitle(title);

        // Without a "contentUrl" extra, this fixed default string is what loadUrl receives.
        String contentURL = "bullshit";
        if (intent.hasExtra("contentUrl")) {
            contentURL = intent.getStringExtra("contentUrl");
        }
        webView.loadUrl(contentURL);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
