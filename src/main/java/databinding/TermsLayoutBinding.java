/*
 * Exposes the consent block's check box and error text as fields. inflate reads the layout and
 * passes the root to bind, or ActivityTermsAndConditionsBinding.bind passes its included view
 * directly. bind looks up termsCheckbox, then termsError, and builds the object through the
 * private constructor once both are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the terms consent included in the terms screen: the check box and its error text. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class TermsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox termsCheckbox;

    @NonNull
    public final TextView termsError;

    private TermsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox termsCheckbox,
            @NonNull TextView termsError) {
        this.rootView = rootView;
        this.termsCheckbox = termsCheckbox;
        this.termsError = termsError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TermsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is the explicit addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.terms_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TermsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the absent view. If both views
        // are absent, termsCheckbox is reported because it is checked first.
        missingId: {
            id = R.id.termsCheckbox;
            CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (termsCheckbox == null) {
                break missingId;
            }

            id = R.id.termsError;
            TextView termsError = ViewBindings.findChildViewById(rootView, id);
            if (termsError == null) {
                break missingId;
            }

            // If this binding was reached through the terms screen's include, the include root
            // must be a LinearLayout too, or this cast throws ClassCastException.
            return new TermsLayoutBinding((LinearLayout) rootView, termsCheckbox, termsError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
