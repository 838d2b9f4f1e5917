/*
 * Robolectric tests for three settings screens, each started with its own intent factory. The
 * license details screen shows the given text and uses the given name as its title. The license
 * list begins with the AndroidX entry. The web view screen shows the given title and loads the
 * given URL.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import app.resources3.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void showsTheTextAndNameOfTheChosenLicense() {
        Intent intent = LicenseDetailsActivity.createLicenseDetailsIntent(
                RuntimeEnvironment.getApplication(), "Permission is hereby granted", "okhttp");
        LicenseDetailsActivity activity = Robolectric.buildActivity(LicenseDetailsActivity.class, intent).setup().get();
        assertEquals("Permission is hereby granted",
                ((TextView) activity.findViewById(ViewIds.LICENSE_TEXT_VIEW)).getText().toString());
        assertEquals("okhttp", activity.getTitle().toString());
    }

    @Test
    public void listsTheLicensesShippedWithTheApp() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class,
                LicenseActivity.createLicenseIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView list = activity.findViewById(ViewIds.LICENSE_LIST);
        // Only the first entry is checked, through the toString of the list's item.
        assertEquals("AndroidX", list.getItemAtPosition(0).toString());
    }

    @Test
    public void showsTheRequestedPageUnderItsTitle() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createWebViewIntent(
                RuntimeEnvironment.getApplication(), "Datenschutz", "https://example.org/ds")).setup().get();
        assertEquals("Datenschutz", activity.getTitle().toString());
        WebView web = activity.findViewById(ViewIds.WEB_VIEW);
        // The loaded URL is read from the web view's shadow, which records it without a network
        // fetch.
        assertEquals("https://example.org/ds", shadowOf(web).getLastLoadedUrl());
    }
}
