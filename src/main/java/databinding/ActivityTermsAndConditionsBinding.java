/*
 * Exposes the terms screen's views as fields, with the consent block held as its own nested
 * TermsLayoutBinding. inflate reads the layout and hands the root to bind. bind checks the ids in
 * a fixed order: documents list, consent block, fragment container, confirm button. It leaves the
 * labeled block at the first one it cannot find. The private constructor, reached only from bind,
 * stores the results once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the terms and conditions screen: the documents, the consent, the card fragment container and the confirm button. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivityTermsAndConditionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView orderDetailsDocuments;

    @NonNull
    public final TermsLayoutBinding termsLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final MaterialButton confirmButton;

    private ActivityTermsAndConditionsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView orderDetailsDocuments,
            @NonNull TermsLayoutBinding termsLayout,
            @NonNull FrameLayout fragmentContainer,
            @NonNull MaterialButton confirmButton) {
        this.rootView = rootView;
        this.orderDetailsDocuments = orderDetailsDocuments;
        this.termsLayout = termsLayout;
        this.fragmentContainer = fragmentContainer;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is done by addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_terms_and_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsAndConditionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup so that a break leaves it naming the view that was
            // not found.
            id = R.id.orderDetailsDocuments;
            RecyclerView orderDetailsDocuments = ViewBindings.findChildViewById(rootView, id);
            if (orderDetailsDocuments == null) {
                break missingId;
            }

            id = R.id.termsLayout;
            // The include is fetched as a plain View and passed to TermsLayoutBinding.bind, which
            // does its own lookups. A view absent inside the include throws from there with the
            // inner id, and an include root that is not a LinearLayout throws ClassCastException.
            // Either happens before fragment_container is checked.
            View termsLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (termsLayoutView == null) {
                break missingId;
            }
            TermsLayoutBinding termsLayout = TermsLayoutBinding.bind(termsLayoutView);

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new ActivityTermsAndConditionsBinding((LinearLayout) rootView, orderDetailsDocuments, termsLayout, fragmentContainer, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
