/*
 * Looks up UpdateAppActivty's three views by id in the source view and assigns them to its fields.
 * It also routes clicks on the download button to close(). A lookup fails if a view is missing or
 * has the wrong type. unbind reverses all of this and may run only once.
 */
package de.evtavo.android.vrwallet_module.ui.overview.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources3.ViewIds;

public class UpdateAppActivty_ViewBinding implements Unbinder {
    private UpdateAppActivty target;

    private View downloadButtonView;

    public UpdateAppActivty_ViewBinding(final UpdateAppActivty target, View source) {
        this.target = target;

        View view;
        target.progressLayout = Utils.findRequiredViewAsType(source, ViewIds.PROGRESS_LAYOUT, "field 'progressLayout'", LinearLayout.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, ViewIds.INFO_TEXT, "field 'txtInfo'", TextView.class);
        // One view serves as both the btnDownload field and the click source. It is also kept in
        // downloadButtonView so that unbind can remove its listener after the target fields are
        // cleared.
        view = Utils.findRequiredView(source, ViewIds.DOWNLOAD_BUTTON, "field 'btnDownload' and method 'close'");
        target.btnDownload = Utils.castView(view, ViewIds.DOWNLOAD_BUTTON, "field 'btnDownload'", Button.class);
        downloadButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so close() is not
        // started twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateAppActivty target = this.target;
        // The first unbind nulls target, so a second call throws here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressLayout = null;
        target.txtInfo = null;
        target.btnDownload = null;

        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;

    }
}
