/*
 * Gives one transaction row typed access to its root, three text views and a plain view used as a
 * separator. The inflate overloads turn the transaction_item layout into a view tree and pass its
 * root to bind. bind finds the four children by id in order and builds the binding only when every
 * lookup succeeds; otherwise it throws with the resource name of the first failed id.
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
 * Binds one transaction row of the transaction history: date, shop, amount and the separator line. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class TransactionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView shop;

    @NonNull
    public final TextView price;

    /**
     * Bound as a plain View, so a view of any type with this id satisfies the lookup.
     */
    @NonNull
    public final View itemTransactionLine;

    private TransactionItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView date,
            @NonNull TextView shop,
            @NonNull TextView price,
            @NonNull View itemTransactionLine) {
        this.rootView = rootView;
        this.date = date;
        this.shop = shop;
        this.price = price;
        this.itemTransactionLine = itemTransactionLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching, so the returned
        // root is not yet in any view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout attributes resolve against it, while false keeps
        // inflation from attaching; the optional addView below does the attaching.
        View root = inflater.inflate(R.layout.transaction_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.shop;
            TextView shop = ViewBindings.findChildViewById(rootView, id);
            if (shop == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.itemTransactionLine;
            View itemTransactionLine = ViewBindings.findChildViewById(rootView, id);
            if (itemTransactionLine == null) {
                break missingId;
            }

            return new TransactionItemBinding((LinearLayout) rootView, date, shop, price, itemTransactionLine);
        }
        // Reached only by a break from the block; id is the lookup that failed, for example price
        // when date and shop were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
