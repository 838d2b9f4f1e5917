/*
 * Wraps the inflated remote payment layout in one object holding typed references to its ten
 * required child views, one of which is the nested carousel binding. inflate builds the view tree
 * from R.layout.activity_remote_payment and hands its root to bind. bind looks each id up in a
 * fixed order and either builds the binding or throws. Callers then read the public final fields
 * and use getRoot as the content view. The fields never change after construction, so a binding
 * stays tied to the one tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the remote payment screen: merchant and amount, the card carousel, the physical card panel and the buttons. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivityRemotePaymentBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout, so the top element of the layout must be a
     * LinearLayout or binding fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView merchantLabel;

    @NonNull
    public final TextView merchantName;

    @NonNull
    public final TextView amountLabel;

    @NonNull
    public final TextView transactionAmount;

    @NonNull
    public final ConstraintLayout cardArea;

    /**
     * This is a nested binding, not a view: CardsCarouselBinding.bind builds it from the view
     * found under the cardsCarousel id.
     */
    @NonNull
    public final CardsCarouselBinding cardsCarousel;

    @NonNull
    public final ConstraintLayout physicalCardLayout;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final MaterialButton declineButton;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * Only bind calls this constructor, and only after every lookup has returned non-null, so no
     * field of a built binding is null.
     */
    private ActivityRemotePaymentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView merchantLabel,
            @NonNull TextView merchantName,
            @NonNull TextView amountLabel,
            @NonNull TextView transactionAmount,
            @NonNull ConstraintLayout cardArea,
            @NonNull CardsCarouselBinding cardsCarousel,
            @NonNull ConstraintLayout physicalCardLayout,
            @NonNull MaterialButton continueButton,
            @NonNull MaterialButton declineButton,
            @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.merchantLabel = merchantLabel;
        this.merchantName = merchantName;
        this.amountLabel = amountLabel;
        this.transactionAmount = transactionAmount;
        this.cardArea = cardArea;
        this.cardsCarousel = cardsCarousel;
        this.physicalCardLayout = physicalCardLayout;
        this.continueButton = continueButton;
        this.declineButton = declineButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemotePaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is attached to
        // nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemotePaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attachToRoot is false so the inflater can derive the
        // root's layout params from it; attaching is done separately in the next step.
        View root = inflater.inflate(R.layout.activity_remote_payment, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemotePaymentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails, the break leaves it on that
        // id, so the error names the first missing view in the order below.
        int id;
        missingId: {
            id = R.id.merchantLabel;
            // findChildViewById searches the views under the root, not the root itself.
            TextView merchantLabel = ViewBindings.findChildViewById(rootView, id);
            if (merchantLabel == null) {
                break missingId;
            }

            id = R.id.merchantName;
            TextView merchantName = ViewBindings.findChildViewById(rootView, id);
            if (merchantName == null) {
                break missingId;
            }

            id = R.id.amountLabel;
            TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.transactionAmount;
            TextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
            if (transactionAmount == null) {
                break missingId;
            }

            id = R.id.cardArea;
            ConstraintLayout cardArea = ViewBindings.findChildViewById(rootView, id);
            if (cardArea == null) {
                break missingId;
            }

            id = R.id.cardsCarousel;
            View cardsCarouselView = ViewBindings.findChildViewById(rootView, id);
            if (cardsCarouselView == null) {
                break missingId;
            }
            // Binding the carousel here means a view missing inside it throws from
            // CardsCarouselBinding.bind before physicalCardLayout and the buttons are checked. For
            // example, a layout lacking both cardPager and continueButton reports cardPager.
            CardsCarouselBinding cardsCarousel = CardsCarouselBinding.bind(cardsCarouselView);

            id = R.id.physicalCardLayout;
            ConstraintLayout physicalCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (physicalCardLayout == null) {
                break missingId;
            }

            id = R.id.continueButton;
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.declineButton;
            MaterialButton declineButton = ViewBindings.findChildViewById(rootView, id);
            if (declineButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded.
            return new ActivityRemotePaymentBinding((LinearLayout) rootView, merchantLabel, merchantName, amountLabel, transactionAmount, cardArea, cardsCarousel, physicalCardLayout, continueButton, declineButton, cancelButton);
        }
        // getResourceName turns the int id into its package:type/name form so the error message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
