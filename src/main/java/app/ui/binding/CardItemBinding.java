/*
 * Gives typed access to the views of one R.layout.card_item row: an inner layout, a radio button
 * and two text views. Calling inflate with a parent and attachToParent false yields a root sized
 * for that parent but not yet added to it. bind looks the four ids up in order and throws on the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds one card row of the card list: a radio button, the card number and the IBAN. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class CardItemBinding implements ViewBinding {
    /**
     * This root is separate from itemLayout, which is found among its descendants; bind never
     * matches the root itself against R.id.itemLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final RadioButton radioSelectedCard;

    @NonNull
    public final TextView cardNumber;

    @NonNull
    public final TextView iban;

    private CardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemLayout,
            @NonNull RadioButton radioSelectedCard,
            @NonNull TextView cardNumber,
            @NonNull TextView iban) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.radioSelectedCard = radioSelectedCard;
        this.cardNumber = cardNumber;
        this.iban = iban;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws. With false, parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // itemLayout is looked up first, so if a row lacks several ids, the error names
            // itemLayout before the radio button or the texts.
            id = R.id.itemLayout;
            ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.radioSelectedCard;
            RadioButton radioSelectedCard = ViewBindings.findChildViewById(rootView, id);
            if (radioSelectedCard == null) {
                break missingId;
            }

            id = R.id.cardNumber;
            TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
            if (cardNumber == null) {
                break missingId;
            }

            id = R.id.iban;
            TextView iban = ViewBindings.findChildViewById(rootView, id);
            if (iban == null) {
                break missingId;
            }

            // The row's top element must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new CardItemBinding((ConstraintLayout) rootView, itemLayout, radioSelectedCard, cardNumber, iban);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
