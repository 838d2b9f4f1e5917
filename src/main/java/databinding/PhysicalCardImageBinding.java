/*
 * Exposes the card picture layout as fields: two images plus label and value texts for IBAN,
 * validity and owner name. inflate reads the layout and passes the root to bind. bind checks all
 * eight ids in field order and calls the private constructor only when every one was found. This
 * binding is used on its own or nested in PhysicalCardBinding, where bind receives the include's
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the physical card picture with its IBAN, validity and owner texts. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class PhysicalCardImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView physicalCardImage;

    @NonNull
    public final ImageView physicalCardImageMini;

    @NonNull
    public final TextView cardIbanLabel;

    @NonNull
    public final TextView cardIbanValue;

    @NonNull
    public final TextView cardValidityLabel;

    @NonNull
    public final TextView cardValidityValue;

    @NonNull
    public final TextView physicalcardCardownernameLabel;

    @NonNull
    public final TextView physicalcardCardownernameValue;

    /**
     * Only bind calls this, after all eight lookups succeeded, so each field holds a found view
     * and is never reassigned.
     */
    private PhysicalCardImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView physicalCardImage,
            @NonNull ImageView physicalCardImageMini,
            @NonNull TextView cardIbanLabel,
            @NonNull TextView cardIbanValue,
            @NonNull TextView cardValidityLabel,
            @NonNull TextView cardValidityValue,
            @NonNull TextView physicalcardCardownernameLabel,
            @NonNull TextView physicalcardCardownernameValue) {
        this.rootView = rootView;
        this.physicalCardImage = physicalCardImage;
        this.physicalCardImageMini = physicalCardImageMini;
        this.cardIbanLabel = cardIbanLabel;
        this.cardIbanValue = cardIbanValue;
        this.cardValidityLabel = cardValidityLabel;
        this.cardValidityValue = cardValidityValue;
        this.physicalcardCardownernameLabel = physicalcardCardownernameLabel;
        this.physicalcardCardownernameValue = physicalcardCardownernameValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhysicalCardImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: no container layout params, not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhysicalCardImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when present, only provides layout params. addView below attaches, and it
        // throws a NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.physical_card_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhysicalCardImageBinding bind(@NonNull View rootView) {
        int id;
        // Before every lookup id is set to that view's id, so a break leaves it pointing at the
        // view not found. If the mini image and the owner name value are both absent, the mini
        // image is reported, since it comes second in the order.
        missingId: {
            id = R.id.physicalCardImage;
            ImageView physicalCardImage = ViewBindings.findChildViewById(rootView, id);
            if (physicalCardImage == null) {
                break missingId;
            }

            id = R.id.physicalCardImageMini;
            ImageView physicalCardImageMini = ViewBindings.findChildViewById(rootView, id);
            if (physicalCardImageMini == null) {
                break missingId;
            }

            // Label and value texts are looked up separately, so each pair needs two ids in the
            // layout, and either one alone stops the binding.
            id = R.id.cardIbanLabel;
            TextView cardIbanLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardIbanLabel == null) {
                break missingId;
            }

            id = R.id.cardIbanValue;
            TextView cardIbanValue = ViewBindings.findChildViewById(rootView, id);
            if (cardIbanValue == null) {
                break missingId;
            }

            id = R.id.cardValidityLabel;
            TextView cardValidityLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardValidityLabel == null) {
                break missingId;
            }

            id = R.id.cardValidityValue;
            TextView cardValidityValue = ViewBindings.findChildViewById(rootView, id);
            if (cardValidityValue == null) {
                break missingId;
            }

            id = R.id.physicalcardCardownernameLabel;
            TextView physicalcardCardownernameLabel = ViewBindings.findChildViewById(rootView, id);
            if (physicalcardCardownernameLabel == null) {
                break missingId;
            }

            id = R.id.physicalcardCardownernameValue;
            TextView physicalcardCardownernameValue = ViewBindings.findChildViewById(rootView, id);
            if (physicalcardCardownernameValue == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the bound root is not a ConstraintLayout,
            // even after every child lookup succeeded.
            return new PhysicalCardImageBinding((ConstraintLayout) rootView, physicalCardImage, physicalCardImageMini, cardIbanLabel, cardIbanValue, cardValidityLabel, cardValidityValue, physicalcardCardownernameLabel, physicalcardCardownernameValue);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
