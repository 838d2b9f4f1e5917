/*
 * Gives typed access to the two buttons of the secure lock screen layout. Both inflate variants
 * inflate the layout and hand its root to bind. bind looks up each button by id in turn and builds
 * the binding only when both are found. getRoot returns the LinearLayout root that bind received.
 */
package lib.wallet.app.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the screen shown when the device has no secure lock screen: the settings and close buttons. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivitySecureLockscreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton settingsButton;

    @NonNull
    public final MaterialButton closeButton;

    private ActivitySecureLockscreenBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton settingsButton,
            @NonNull MaterialButton closeButton) {
        this.rootView = rootView;
        this.settingsButton = settingsButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySecureLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySecureLockscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so bind gets the LinearLayout; attaching to the parent is done by hand afterwards.
        View root = inflater.inflate(R.layout.activity_secure_lockscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySecureLockscreenBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the missing
        // id; reaching the return skips the throw.
        missingId: {
            id = R.id.settingsButton;
            MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The root must be the layout's LinearLayout; any other view type fails this cast.
            return new ActivitySecureLockscreenBinding((LinearLayout) rootView, settingsButton, closeButton);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
