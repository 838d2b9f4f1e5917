/*
 * Assigns LicenseActivity's licenseList from the source view by id, failing if the view is missing
 * or is not a ListView. unbind nulls it and throws if bindings were already cleared.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources3.ViewIds;

public class LicenseActivity_ViewBinding implements Unbinder {
    private LicenseActivity target;


    public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
        this.target = target;


        target.licenseList = Utils.findRequiredViewAsType(source, ViewIds.LICENSE_LIST, "field 'licenseList'", ListView.class);
    }

    @Override
    public void unbind() {
        LicenseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.licenseList = null;

    }
}
