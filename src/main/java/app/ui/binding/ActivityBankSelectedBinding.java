/*
 * Holds the five views of the selected bank layout as typed fields. Callers reach it either
 * through inflate, which creates the layout and hands its root to bind, or by calling bind
 * directly on a view that is already inflated. bind checks the ids in declaration order, so that
 * order decides which id an error reports.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the selected bank screen: name, BIC and bank code of the bank, a hint and the select button. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivityBankSelectedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final TextView bankBic;

    @NonNull
    public final TextView bankBlz;

    @NonNull
    public final TextView noParticipationHint;

    @NonNull
    public final MaterialButton selectButton;

    /**
     * Private: bind is the only caller, and it passes views already checked for null.
     */
    private ActivityBankSelectedBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bankName,
            @NonNull TextView bankBic,
            @NonNull TextView bankBlz,
            @NonNull TextView noParticipationHint,
            @NonNull MaterialButton selectButton) {
        this.rootView = rootView;
        this.bankName = bankName;
        this.bankBic = bankBic;
        this.bankBlz = bankBlz;
        this.noParticipationHint = noParticipationHint;
        this.selectButton = selectButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBankSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so layout_ attributes on the root are not applied until the view is
        // added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBankSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so that inflate returns the layout's root instead of the parent.
        // The manual addView then attaches it, and throws a NullPointerException if attachToParent
        // is true but parent is null.
        View root = inflater.inflate(R.layout.activity_bank_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBankSelectedBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it still holds the id that came back
        // null.
        int id;
        // Any break jumps past the return below straight to the throw.
        missingId: {
            id = R.id.bankName;
            TextView bankName = ViewBindings.findChildViewById(rootView, id);
            if (bankName == null) {
                break missingId;
            }

            id = R.id.bankBic;
            TextView bankBic = ViewBindings.findChildViewById(rootView, id);
            if (bankBic == null) {
                break missingId;
            }

            id = R.id.bankBlz;
            // Example: if both bankBlz and selectButton are missing, the break here fires first
            // and the error names bankBlz.
            TextView bankBlz = ViewBindings.findChildViewById(rootView, id);
            if (bankBlz == null) {
                break missingId;
            }

            id = R.id.noParticipationHint;
            TextView noParticipationHint = ViewBindings.findChildViewById(rootView, id);
            if (noParticipationHint == null) {
                break missingId;
            }

            id = R.id.selectButton;
            MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root type throws ClassCastException.
            return new ActivityBankSelectedBinding((LinearLayout) rootView, bankName, bankBic, bankBlz, noParticipationHint, selectButton);
        }
        // getResourceName yields the full package:type/entry form, so for the example above the
        // message ends in id/bankBlz.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
