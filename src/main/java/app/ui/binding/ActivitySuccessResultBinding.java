/*
 * Gives typed access to the four required views of R.layout.activity_success_result: a title text,
 * a progress bar, a footer layout and a button. inflate builds the tree and passes its root to
 * bind. bind checks the ids in order and either returns the binding or throws a
 * NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the success result screen: the message, the countdown bar and the footer with its button. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class ActivitySuccessResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Held as a plain ProgressBar; this binding only exposes it and sets neither its range nor its
     * progress.
     */
    @NonNull
    public final ProgressBar timerProgress;

    /**
     * Found under the root independently of button; bind does not check whether one contains the
     * other.
     */
    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final MaterialButton button;

    private ActivitySuccessResultBinding(@NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull ProgressBar timerProgress,
            @NonNull LinearLayout footer,
            @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.title = title;
        this.timerProgress = timerProgress;
        this.footer = footer;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySuccessResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuccessResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added to it below only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_success_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySuccessResultBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in order. If title exists but timerProgress does not, the break
        // leaves id at R.id.timerProgress and the throw below names it; footer and button are then
        // never looked up.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.timerProgress;
            ProgressBar timerProgress = ViewBindings.findChildViewById(rootView, id);
            if (timerProgress == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new ActivitySuccessResultBinding((LinearLayout) rootView, title, timerProgress, footer, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
