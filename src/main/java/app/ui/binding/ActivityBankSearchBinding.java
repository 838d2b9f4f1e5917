/*
 * Looks up and holds the views of the bank search layout so that callers reach them as typed
 * fields. inflate creates the layout and passes its root to bind. bind finds each view by id in a
 * fixed order and builds the binding only when all four views exist; otherwise it throws before
 * any field could be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the bank search screen: the search field with its suggestions, an info text and the retry container. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivityBankSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout banksearchInputLayout;

    @NonNull
    public final MaterialAutoCompleteTextView banksearchInputText;

    @NonNull
    public final TextView banksearchInfoText;

    @NonNull
    public final FrameLayout retryFragmentContainer;

    /**
     * Only bind calls this, after every view was found, so all fields are set and final.
     */
    private ActivityBankSearchBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputLayout banksearchInputLayout,
            @NonNull MaterialAutoCompleteTextView banksearchInputText,
            @NonNull TextView banksearchInfoText,
            @NonNull FrameLayout retryFragmentContainer) {
        this.rootView = rootView;
        this.banksearchInputLayout = banksearchInputLayout;
        this.banksearchInputText = banksearchInputText;
        this.banksearchInfoText = banksearchInfoText;
        this.retryFragmentContainer = retryFragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBankSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes cannot be turned into layout params, so
        // they are not applied until a caller adds the view to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBankSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps root pointing at the
        // layout's own root rather than at the parent, which is what bind needs. Passing
        // attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_bank_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBankSearchBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so that after a break it names the one that
        // was missing.
        int id;
        missingId: {
            id = R.id.banksearchInputLayout;
            // Looks below rootView for the id; a null result breaks out of the labeled block
            // before the binding is built.
            TextInputLayout banksearchInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (banksearchInputLayout == null) {
                break missingId;
            }

            id = R.id.banksearchInputText;
            MaterialAutoCompleteTextView banksearchInputText = ViewBindings.findChildViewById(rootView, id);
            if (banksearchInputText == null) {
                break missingId;
            }

            id = R.id.banksearchInfoText;
            TextView banksearchInfoText = ViewBindings.findChildViewById(rootView, id);
            if (banksearchInfoText == null) {
                break missingId;
            }

            id = R.id.retryFragmentContainer;
            FrameLayout retryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (retryFragmentContainer == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityBankSearchBinding((LinearLayout) rootView, banksearchInputLayout, banksearchInputText, banksearchInfoText, retryFragmentContainer);
        }
        // Reached only through a break. getResourceName returns the full package:type/entry form,
        // so the message ends in id/retryFragmentContainer when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
