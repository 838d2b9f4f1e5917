/*
 * Shows a single license text with its title, both passed in as intent extras. The up button acts
 * like back.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public class LicenseDetailsActivity extends AppCompatActivity {


    @BindView(ViewIds.LICENSE_TEXT_VIEW)
    TextView licenseTextView;

    /**
     * The extra keys "LICENSE_TEXT" and "LICENSE_TITLE" must match the keys read in onCreate.
     * LicenseActivity passes the license text and the license's toString.
     */
    public static Intent createLicenseDetailsIntent(Context context, String licenseText, String title) {
        final Intent intent = new Intent(context, LicenseDetailsActivity.class);
        intent.putExtra("LICENSE_TEXT", licenseText);
        intent.putExtra("LICENSE_TITLE", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.LICENSE_DETAILS_LAYOUT);
        ButterKnife.bind(this);

        final ActionBar destMenu = getSupportActionBar();

        if(destMenu != null) {
            destMenu.setDisplayHomeAsUpEnabled(true);
            destMenu.setDisplayShowHomeEnabled(true);
        }

        // The text view shows whatever string the caller passed under "LICENSE_TEXT".
        final String licenseText = getIntent().getStringExtra("LICENSE_TEXT");

        licenseTextView.setText(licenseText);

        this.setTitle(getIntent().getStringExtra("LICENSE_TITLE"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
