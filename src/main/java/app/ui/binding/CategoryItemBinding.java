/*
 * Gives typed access to the one required text view of R.layout.category_item. inflate builds the
 * view and bind wraps it, throwing a NullPointerException that names categoryName if that view is
 * absent.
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

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds one category header of the transaction history. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class CategoryItemBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element has to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView categoryName;

    private CategoryItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView categoryName) {
        this.rootView = rootView;
        this.categoryName = categoryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, the labeled block can only break with id set to
            // R.id.categoryName, so that is the only name the error can carry.
            id = R.id.categoryName;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }

            // The view was found below the root; the cast throws ClassCastException if the root is
            // not a LinearLayout.
            return new CategoryItemBinding((LinearLayout) rootView, categoryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
