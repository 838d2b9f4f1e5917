/*
 * Binds the image-and-text layout: a ConstraintLayout root with an ImageView, a footer
 * ConstraintLayout and a TextView. inflate builds it from LayoutIds2.imageText and passes the root
 * to bind. bind checks the three child ids in order and throws a NullPointerException naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind stores the root itself here, so container and getRoot() return
     * the same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    /**
     * Parameter order differs from field order. image comes before footer here, and bind must pass
     * them in this order.
     */
    private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull ImageView image, @NonNull ConstraintLayout footer, @NonNull TextView text) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.footer = footer;
        this.text = text;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException before any child id is checked.
            ConstraintLayout rootView0 = (ConstraintLayout) rootView;

            id = ViewIds.imageTextImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.imageTextFooter;
            ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.imageTextText;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView0 is passed twice, once as the root and once as container.
            return new ImageTextBinding(rootView0, rootView0, image, footer, text);
        }
        // id is the value set just before the break, so the message names the view found missing,
        // not the last one in the list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
