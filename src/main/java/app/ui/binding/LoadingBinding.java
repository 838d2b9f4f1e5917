/*
 * Binds an inflated layout with an image and a progress bar to typed fields. bind looks up the
 * image first and the progress bar second, and throws naming the first one missing. Only when both
 * exist is the root cast to ConstraintLayout and the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

/**
 * Instances come only from bind, because the constructor is private and this class has no inflate
 * method.
 */
public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final ProgressBar progressBar;

    private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loadingIcon,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.loadingIcon = loadingIcon;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // On a failed lookup, id keeps that view's ID for the message after the block; success
        // returns from inside it.
        missingId: {
            id = ViewIds.loadingIcon;
            ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast comes last, so a missing view is reported even when the root type is also
            // wrong.
            return new LoadingBinding((ConstraintLayout) rootView, loadingIcon, progressBar);
        }
        // Reports the missing view by resource name rather than by its numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
