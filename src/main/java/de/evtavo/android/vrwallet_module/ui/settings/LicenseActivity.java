/*
 * Lists licenses read from the licenses.json asset. onCreate reads the asset into a string, parses
 * it with Gson into a LicenseResponse, and shows its licenses list in a ListView. Each row shows
 * the License's toString. Tapping a row opens LicenseDetailsActivity with that license's text,
 * using the same toString as the title.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import de.evtavo.android.vrwallet_module.data.model.License;
import de.evtavo.android.vrwallet_module.data.model.LicenseResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import app.resources3.ResourceIds;

import util.Log2;

public class LicenseActivity extends AppCompatActivity {


    private static final String TAG = "LicenseActivity";

    @BindView(ViewIds.LICENSE_LIST)
    ListView licenseList;

    public static Intent createLicenseIntent(Context context) {
        return new Intent(context, LicenseActivity.class);
    }

    /**
     * ArrayAdapter with simple_list_item_1 renders each License through toString. The method
     * reference fits the OnItemClickListener signature.
     */
    private void populateLicenseList(List<License> licenses) {
        final ArrayAdapter<License> adapter = new ArrayAdapter<License>(this,
                android.R.layout.simple_list_item_1, licenses);
        licenseList.setAdapter(adapter);
        licenseList.setOnItemClickListener(this::onLicenseSelected);
    }

    /**
     * Sizes the buffer from available() and reads once, then decodes the bytes as UTF-8. On
     * IOException it logs and returns the empty string it started with.
     */
    private String readLicensesJson(){
        String licenseJson = "";
        try (InputStream is = getAssets().open("licenses.json")){
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            licenseJson = new String(buffer, "UTF-8");

        } catch (IOException exception) {
            Log2.logException(TAG, "licenses.json konnte nicht gelesen werden", exception);
        }
        return licenseJson;
    }

    private void onLicenseSelected(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the adapter built in populateLicenseList, so position maps straight to
        // the License list from the parsed response.
        final License license = (License) parent.getAdapter().getItem(position);
        startActivity(LicenseDetailsActivity.createLicenseDetailsIntent(this, license.getText(), license.toString()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.LICENSE_LAYOUT);
        ButterKnife.bind(this);

        final Gson gson = new Gson();

        final ActionBar destMenu = getSupportActionBar();
        if(destMenu != null) {
            destMenu.setDisplayHomeAsUpEnabled(true);
            destMenu.setDisplayShowHomeEnabled(true);
        }

        this.setTitle(ResourceIds.LICENSE_TITLE);

        String licenseJson = readLicensesJson();
        // Gson maps the JSON onto LicenseResponse. Its licenses field supplies the list shown
        // below.
        LicenseResponse response = gson.fromJson(licenseJson, LicenseResponse.class);

        populateLicenseList(response.licenses);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
