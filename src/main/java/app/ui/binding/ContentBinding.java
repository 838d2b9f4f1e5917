/*
 * Gives typed access to the two required views of R.layout.content: an image view and a progress
 * bar beside it. inflate builds the tree and passes its root to bind, which finds both ids below
 * the root in order. bind returns the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the card picture included as the header of IncludeRowBinding: the image and its loading bar. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cardImage;

    /**
     * Found separately from cardImage. The binding sets the visibility of neither, so showing or
     * hiding the loader is left to callers.
     */
    @NonNull
    public final ProgressBar progressImageLoader;

    private ContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cardImage,
            @NonNull ProgressBar progressImageLoader) {
        this.rootView = rootView;
        this.cardImage = cardImage;
        this.progressImageLoader = progressImageLoader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the root is added to it below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cardImage is checked first, so a layout missing both views reports cardImage.
            id = R.id.cardImage;
            ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.progressImageLoader;
            ProgressBar progressImageLoader = ViewBindings.findChildViewById(rootView, id);
            if (progressImageLoader == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout.
            return new ContentBinding((ConstraintLayout) rootView, cardImage, progressImageLoader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
