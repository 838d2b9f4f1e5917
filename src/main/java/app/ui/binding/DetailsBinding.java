/*
 * Binds the details layout: a ConstraintLayout root with a header row and three further rows. Each
 * row is a LinearLayout with title and value TextViews, and the first row also has an extra
 * TextView. inflate builds the tree from LayoutIds2.details and passes the root to bind. bind
 * resolves the thirteen child ids one after another and constructs the binding only when every one
 * is found. Any absent id stops the search and is reported by resource name in a
 * NullPointerException.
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

public final class DetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView headerValue;

    /**
     * Bound to ViewIds.bodyRow, the same id LinearTextsBinding uses for its body. row1Title,
     * row1Value and row1Extra likewise use bodyRowFirst, bodyRowSecond and bodyRowExtra, so the
     * two bindings share these ids.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final TextView row1Extra;

    @NonNull
    public final TextView row1Title;

    @NonNull
    public final TextView row1Value;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final TextView row2Title;

    @NonNull
    public final TextView row2Value;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final TextView row3Title;

    @NonNull
    public final TextView row3Value;

    /**
     * Parameter order differs from field order, with row1Extra after row1Value here. Most
     * parameters are TextViews, so a swapped argument in bind still compiles and silently binds
     * the wrong view.
     */
    private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerRow,
            @NonNull TextView headerTitle, @NonNull TextView headerValue,
            @NonNull LinearLayout row1, @NonNull TextView row1Title,
            @NonNull TextView row1Value, @NonNull TextView row1Extra,
            @NonNull LinearLayout row2, @NonNull TextView row2Title,
            @NonNull TextView row2Value, @NonNull LinearLayout row3,
            @NonNull TextView row3Title, @NonNull TextView row3Value) {
        this.rootView = rootView;
        this.headerRow = headerRow;
        this.headerTitle = headerTitle;
        this.headerValue = headerValue;
        this.row1 = row1;
        this.row1Title = row1Title;
        this.row1Value = row1Value;
        this.row1Extra = row1Extra;
        this.row2 = row2;
        this.row2Title = row2Title;
        this.row2Value = row2Value;
        this.row3 = row3;
        this.row3Title = row3Title;
        this.row3Value = row3Value;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching, when asked, happens
        // below and requires a non-null parent.
        View root = inflater.inflate(LayoutIds2.details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            // Lookups run in header-then-row order, so when several views are absent the error
            // names the earliest one in this sequence. For example, a layout lacking both
            // headerValue and row3 reports headerValue.
            id = ViewIds.headerRow;
            LinearLayout headerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }

            id = ViewIds.headerTitle;
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = ViewIds.headerValue;
            TextView headerValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerValue == null) {
                break missingId;
            }

            // The first row is found through the shared bodyRow ids, while row2 and row3 below
            // have row-specific ones.
            id = ViewIds.bodyRow;
            LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = ViewIds.bodyRowFirst;
            TextView row1Title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (row1Title == null) {
                break missingId;
            }

            id = ViewIds.bodyRowSecond;
            TextView row1Value = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (row1Value == null) {
                break missingId;
            }

            id = ViewIds.bodyRowExtra;
            TextView row1Extra = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (row1Extra == null) {
                break missingId;
            }

            id = ViewIds.row2;
            LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = ViewIds.row2Title;
            TextView row2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (row2Title == null) {
                break missingId;
            }

            id = ViewIds.row2Value;
            TextView row2Value = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (row2Value == null) {
                break missingId;
            }

            id = ViewIds.row3;
            LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = ViewIds.row3Title;
            TextView row3Title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (row3Title == null) {
                break missingId;
            }

            id = ViewIds.row3Value;
            TextView row3Value = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (row3Value == null) {
                break missingId;
            }

            // The root cast is the last step, so a wrong root type throws ClassCastException only
            // after all thirteen lookups succeed.
            return new DetailsBinding((ConstraintLayout) rootView, headerRow, headerTitle,
                    headerValue, row1, row1Title, row1Value, row1Extra, row2, row2Title, row2Value,
                    row3, row3Title, row3Value);
        }
        // id holds the value assigned just before the break, which is the missing view's id.
        // getResourceName renders it in full resource form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
