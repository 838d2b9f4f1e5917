/*
 * Assigns LicenseDetailsActivity's licenseTextView from the source view by id, failing if the view
 * is missing or is not a TextView. unbind nulls the field and throws IllegalStateException when
 * called a second time.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources3.ViewIds;

public class LicenseDetailsActivity_ViewBinding implements Unbinder {
    private LicenseDetailsActivity target;


    public LicenseDetailsActivity_ViewBinding(LicenseDetailsActivity target, View source) {
        this.target = target;


        target.licenseTextView = Utils.findRequiredViewAsType(source, ViewIds.LICENSE_TEXT_VIEW, "field 'licenseTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LicenseDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.licenseTextView = null;

    }
}
