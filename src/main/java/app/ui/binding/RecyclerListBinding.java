/*
 * Binds the recycler list layout. Its LinearLayout root holds a MaterialButton, a RecyclerView,
 * title, subtitle and footer TextViews, a NestedScrollView, and a section wrapped in its own
 * ConstraintTwoTextBinding. inflate builds the tree from LayoutIds2.recyclerList and passes its
 * root to bind. bind resolves the seven ids in order, builds the nested binding from the section
 * view, and creates this binding only when every lookup succeeded. A missing id ends in a
 * NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
    /**
     * The root is a LinearLayout, so bind casts to that type and getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintTwoTextBinding section;

    /**
     * Bound to ViewIds.title, the id ActionItemBinding uses for its title, while this binding's
     * title field comes from listTitle.
     */
    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    // Names that the screens read for views this binding holds under other names.
    public final MaterialButton button;
    /**
     * Same object as list. button and verifyEmailHintLayout likewise mirror actionButton and
     * section.
     */
    public final RecyclerView emailAdressList;
    public final ConstraintTwoTextBinding verifyEmailHintLayout;

    /**
     * Parameter order differs from field order. subtitle, title and footerText are all TextViews,
     * so a swapped argument in bind would compile unnoticed.
     */
    private RecyclerListBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull RecyclerView list,
            @NonNull TextView subtitle, @NonNull TextView title,
            @NonNull NestedScrollView scrollView, @NonNull TextView footerText,
            @NonNull ConstraintTwoTextBinding section) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.list = list;
        this.subtitle = subtitle;
        this.title = title;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.section = section;
        this.button = actionButton;
        this.emailAdressList = list;
        this.verifyEmailHintLayout = section;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            id = ViewIds.actionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.listSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.listTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The footer text is found through the generic title id, not a list-specific one.
            id = ViewIds.title;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.section;
            View section = ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }
            // The section is looked up last, so the nested binding is built only after the other
            // six views were found.
            ConstraintTwoTextBinding binding_section = ConstraintTwoTextBinding.bind(section);

            // The cast needs a LinearLayout root and throws ClassCastException for any other type.
            return new RecyclerListBinding((LinearLayout) rootView, actionButton, list, subtitle,
                    title, scrollView, footerText, binding_section);
        }
        // id is the one set just before the break, naming the first of the seven views found
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
