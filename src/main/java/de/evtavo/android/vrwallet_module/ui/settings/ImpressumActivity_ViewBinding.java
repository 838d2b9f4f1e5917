/*
 * Assigns ImpressumActivity's webView from the source view by id, failing if the view is missing
 * or is not a WebView. unbind clears the field again.
 */
package de.evtavo.android.vrwallet_module.ui.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources3.ViewIds;

public class ImpressumActivity_ViewBinding implements Unbinder {
    private ImpressumActivity target;


    public ImpressumActivity_ViewBinding(ImpressumActivity target, View source) {
        this.target = target;


        target.webView = Utils.findRequiredViewAsType(source, ViewIds.IMPRESSUM_WEB_VIEW, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        ImpressumActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.webView = null;

    }
}
