/*
 * Binds the linear texts layout: a ConstraintLayout root with a header LinearLayout holding two
 * labels, a body LinearLayout holding two TextViews, and a further TextView exposed as footer.
 * inflate builds it from LayoutIds2.linearTexts and passes the root to bind. bind resolves the
 * seven children in order and creates the binding only when all are found. Otherwise it throws a
 * NullPointerException with the first missing resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearTextsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final TextView bodyFirst;

    @NonNull
    public final TextView bodySecond;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView secondLabel;

    /**
     * Bound to ViewIds.bodyRowExtra, the id DetailsBinding uses for row1Extra, not to an id of its
     * own.
     */
    @NonNull
    public final TextView footer;

    /**
     * Parameters follow the lookup order in bind, not the field order. Five of them are TextViews,
     * so a swap would still compile.
     */
    private LinearTextsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout header,
            @NonNull TextView firstLabel, @NonNull TextView secondLabel,
            @NonNull LinearLayout body, @NonNull TextView bodyFirst,
            @NonNull TextView bodySecond, @NonNull TextView footer) {
        this.rootView = rootView;
        this.header = header;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.body = body;
        this.bodyFirst = bodyFirst;
        this.bodySecond = bodySecond;
        this.footer = footer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearTextsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearTextsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than the parent. Attachment happens below
        // and needs a non-null parent.
        View root = inflater.inflate(LayoutIds2.linearTexts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearTextsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            id = ViewIds.linearHeader;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.linearFirstLabel;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.linearSecondLabel;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // The body group and its texts use the bodyRow ids that DetailsBinding also looks up,
            // so renaming one of those ids affects both bindings.
            id = ViewIds.bodyRow;
            LinearLayout body = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = ViewIds.bodyRowFirst;
            TextView bodyFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bodyFirst == null) {
                break missingId;
            }

            id = ViewIds.bodyRowSecond;
            TextView bodySecond = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bodySecond == null) {
                break missingId;
            }

            id = ViewIds.bodyRowExtra;
            TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The cast then needs the root to be a
            // ConstraintLayout.
            return new LinearTextsBinding((ConstraintLayout) rootView, header, firstLabel,
                    secondLabel, body, bodyFirst, bodySecond, footer);
        }
        // The reported id is the one assigned just before the break. For example, a layout without
        // bodyRowSecond reports that id even if bodyRowExtra is absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
