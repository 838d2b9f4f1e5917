/*
 * Gives the tracking settings screen typed access to its root, two switches and a hint text. Both
 * inflate overloads inflate the activity_tracking layout and end in bind. bind looks up the three
 * views in order (primary switch, secondary switch, hint) and returns a binding only if all three
 * are present. The first absent view stops the search and is named in the thrown exception.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the tracking settings screen: the two consent switches and the hint to the second one. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class TrackingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchMaterial primarySwitch;

    @NonNull
    public final SwitchMaterial secondarySwitch;

    @NonNull
    public final TextView secondaryHint;

    private TrackingBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchMaterial primarySwitch,
            @NonNull SwitchMaterial secondarySwitch,
            @NonNull TextView secondaryHint) {
        this.rootView = rootView;
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
        this.secondaryHint = secondaryHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, the only combination in which a
        // null parent is allowed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tracking, parent, false);
        // With attachToParent true the freshly inflated root is added here, so parent must be
        // non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.primarySwitch;
            SwitchMaterial primarySwitch = ViewBindings.findChildViewById(rootView, id);
            if (primarySwitch == null) {
                break missingId;
            }

            id = R.id.secondarySwitch;
            SwitchMaterial secondarySwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondarySwitch == null) {
                break missingId;
            }

            // Checked last, so when the hint and a switch are both absent the message names the
            // switch.
            id = R.id.secondaryHint;
            TextView secondaryHint = ViewBindings.findChildViewById(rootView, id);
            if (secondaryHint == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root is a LinearLayout.
            return new TrackingBinding((LinearLayout) rootView, primarySwitch, secondarySwitch, secondaryHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
