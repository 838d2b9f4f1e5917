/*
 * Gives the card details screen typed access to its root and seven child views. Callers either
 * inflate the layout through one of the inflate overloads, both of which end in bind, or call bind
 * directly on a view tree they already have. bind checks the views in declaration order, owner
 * name first and close button last, and returns a binding only if none is absent. Any gap ends the
 * labelled block early and raises an exception instead of producing a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the physical card details screen: owner, IBAN, expiry date, the documents list and the buttons. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class PhysicalCardDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ownerName;

    @NonNull
    public final TextView iban;

    @NonNull
    public final TextView expiryDate;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView documents;

    @NonNull
    public final MaterialButton selectButton;

    @NonNull
    public final MaterialButton closeButton;

    private PhysicalCardDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ownerName,
            @NonNull TextView iban,
            @NonNull TextView expiryDate,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView documents,
            @NonNull MaterialButton selectButton,
            @NonNull MaterialButton closeButton) {
        this.rootView = rootView;
        this.ownerName = ownerName;
        this.iban = iban;
        this.expiryDate = expiryDate;
        this.progressBar = progressBar;
        this.documents = documents;
        this.selectButton = selectButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhysicalCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhysicalCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_physical_card_details, parent, false);
        // Inflation itself never attaches; with attachToParent true the root is added to parent
        // here, so parent must not be null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhysicalCardDetailsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; it is assigned before each search so that, after
        // a break, it names exactly the view that was not found.
        int id;
        missingId: {
            // The lookup order decides which id the message names: with both iban and closeButton
            // absent, the search stops at iban and reports it, never reaching closeButton.
            id = R.id.ownerName;
            TextView ownerName = ViewBindings.findChildViewById(rootView, id);
            if (ownerName == null) {
                break missingId;
            }

            id = R.id.iban;
            TextView iban = ViewBindings.findChildViewById(rootView, id);
            if (iban == null) {
                break missingId;
            }

            id = R.id.expiryDate;
            TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
            if (expiryDate == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.documents;
            RecyclerView documents = ViewBindings.findChildViewById(rootView, id);
            if (documents == null) {
                break missingId;
            }

            id = R.id.selectButton;
            MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // All seven views were found; the root itself is cast, so a layout whose top element
            // is not a LinearLayout throws ClassCastException here rather than the missing-view
            // exception.
            return new PhysicalCardDetailsBinding((LinearLayout) rootView, ownerName, iban, expiryDate, progressBar, documents, selectButton, closeButton);
        }
        // getResourceName gives the full name of the failed id, with package, type and entry, so
        // the NullPointerException message points to the exact view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
