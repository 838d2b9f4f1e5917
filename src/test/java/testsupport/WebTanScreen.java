package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import de.evtavo.android.vrwallet_module.R;
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessActivity;
import de.evtavo.android.vrwallet_module.ui.tan.TanProcessContract;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The user's part of the web TAN of an OKP order: TanProcessActivity started as the order's screen
 * starts it, the TAN entered on the portal's page that its web view shows, and the page's redirect
 * handed to the web view's client.
 */
public final class WebTanScreen {

    private WebTanScreen() {
    }

    /** The result that TanProcessActivity hands back to the order's screen. */
    public static TanProcessContract.Response enter(String tanProcessId, String tan) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<TanProcessActivity> screen = Robolectric.buildActivity(TanProcessActivity.class,
                new TanProcessContract().createIntent(app, new TanProcessContract.Request(200, tanProcessId, null, null))).setup();
        WebView webView = screen.get().findViewById(R.id.tan_process_webview);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        FormBody form = new FormBody.Builder()
                .add("tanProcessID", page.getQueryParameter("tanProcessID"))
                .add("redirectURI", page.getQueryParameter("redirectURI"))
                .add("tan", tan)
                .add("release", "")
                .build();
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response released = browser.newCall(new Request.Builder().url(page.buildUpon().clearQuery().build().toString())
                .post(form).build()).execute()) {
            String location = released.header("Location");
            follow(webView, location);
        }
        TanProcessContract.Response result = new TanProcessContract().parseResult(shadowOf(screen.get()).getResultCode(),
                shadowOf(screen.get()).getResultIntent());
        screen.destroy();
        return result;
    }

    /** Hands the page's redirect to the web view's client, as the web view does before following it. */
    public static void follow(WebView webView, String location) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(location); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }
}
