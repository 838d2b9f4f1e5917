/*
 * Wraps one row of the physical card list. Its only field is a nested binding for the included
 * card picture. inflate reads the row layout and passes the root to bind. bind fetches the include
 * by id and hands it to PhysicalCardImageBinding.bind, then stores both through the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds one row of the physical card list: the included card picture. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class PhysicalCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PhysicalCardImageBinding cardImageLayoutPhysicalCard;

    private PhysicalCardBinding(@NonNull FrameLayout rootView,
            @NonNull PhysicalCardImageBinding cardImageLayoutPhysicalCard) {
        this.rootView = rootView;
        this.cardImageLayoutPhysicalCard = cardImageLayoutPhysicalCard;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhysicalCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhysicalCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params; attaching is the explicit addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.physical_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhysicalCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardImageLayoutPhysicalCard;
            // The include is found as a plain View. A missing include breaks out here with its id,
            // while a view absent inside it makes the nested bind throw with that inner id
            // instead.
            View cardImageLayoutPhysicalCardView = ViewBindings.findChildViewById(rootView, id);
            if (cardImageLayoutPhysicalCardView == null) {
                break missingId;
            }
            PhysicalCardImageBinding cardImageLayoutPhysicalCard = PhysicalCardImageBinding.bind(cardImageLayoutPhysicalCardView);

            // Throws ClassCastException if the row root is not a FrameLayout.
            return new PhysicalCardBinding((FrameLayout) rootView, cardImageLayoutPhysicalCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
