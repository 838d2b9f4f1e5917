/*
 * Gives one e-mail profile row typed access to its root and four child views: two text views and
 * two nested constraint layouts. The inflate overloads build the view tree from the profile_item
 * layout and pass its root to bind, which can also be given a tree inflated elsewhere. Each lookup
 * either yields the view or ends the labelled block, leaving id on the view that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds one e-mail profile row: the address, its status and the resend and delete areas. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ProfileItemBinding implements ViewBinding {
    /**
     * The row's top element; bind casts the given root to ConstraintLayout, so the profile_item
     * layout must have one at the top.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView mailAdress;

    @NonNull
    public final TextView status;

    @NonNull
    public final ConstraintLayout resendEmail;

    @NonNull
    public final ConstraintLayout layoutDelete;

    private ProfileItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView mailAdress,
            @NonNull TextView status,
            @NonNull ConstraintLayout resendEmail,
            @NonNull ConstraintLayout layoutDelete) {
        this.rootView = rootView;
        this.mailAdress = mailAdress;
        this.status = status;
        this.resendEmail = resendEmail;
        this.layoutDelete = layoutDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mailAdress;
            TextView mailAdress = ViewBindings.findChildViewById(rootView, id);
            if (mailAdress == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.resendEmail;
            // resendEmail and layoutDelete are assigned to ConstraintLayout, so the views with
            // these ids must be ConstraintLayouts too; another view class fails with
            // ClassCastException instead of the missing-view message.
            ConstraintLayout resendEmail = ViewBindings.findChildViewById(rootView, id);
            if (resendEmail == null) {
                break missingId;
            }

            id = R.id.layoutDelete;
            ConstraintLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
            if (layoutDelete == null) {
                break missingId;
            }

            return new ProfileItemBinding((ConstraintLayout) rootView, mailAdress, status, resendEmail, layoutDelete);
        }
        // Reached only through a break; id still holds the failed lookup, for example status when
        // mailAdress was found but status was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
