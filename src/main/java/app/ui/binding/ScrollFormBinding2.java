/*
 * Inflates or binds a layout whose root is a ScrollView and exposes two buttons, four text views
 * and an image as typed final fields. inflate passes the new root to bind, which looks up seven
 * views by ID in a fixed order and throws with the first missing view's resource name. Only after
 * all seven are found is the root cast to ScrollView. Four of these IDs are the same ones
 * ItemDetailBinding reads, held here under different field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;

import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class ScrollFormBinding2 implements ViewBinding {
    /**
     * The root must be a ScrollView; bind's final cast fails for any other root type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments are positional, and four TextViews sit in a row, so their order must match
     * bind's final call or the views are crossed silently.
     */
    private ScrollFormBinding2(@NonNull ScrollView rootView, @NonNull MaterialButton confirmButton,
            @NonNull MaterialButton cancelButton, @NonNull TextView titleText,
            @NonNull TextView messageText, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull ImageView headerImage) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.headerImage = headerImage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the ScrollView root itself rather than the
        // parent. That root is what bind casts.
        View root = inflater.inflate(LayoutIds2.scrollForm, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding2 bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // A break leaves id set to the missing view's ID for the message after the block; a full
        // run returns inside it.
        missingId: {
            id = ViewIds.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ViewIds.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // titleText comes from scrollTitle, an ID that no other binding here reads.
            id = ViewIds.scrollTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The messageText, labelOne, labelTwo and headerImage fields are filled from the
            // itemTitle, itemSubtitle, itemDetail and itemIcon IDs. ItemDetailBinding reads those
            // same IDs as titleText, subtitleText, detailText and iconImage.
            id = ViewIds.itemTitle;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.itemSubtitle;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.itemDetail;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.itemIcon;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            // The ScrollView cast happens only after all seven lookups succeed, so missing views
            // are reported before a wrong root type.
            return new ScrollFormBinding2((ScrollView) rootView, confirmButton, cancelButton,
                    titleText, messageText, labelOne, labelTwo, headerImage);
        }
        // Reports the first missing view by its resource name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
