/*
 * Routes an adapter's three calls to delegates by index. getItemViewType asks each delegate in the
 * order it was added and returns the index of the first one that accepts the position.
 * onCreateViewHolder picks the delegate by that index, and onBindViewHolder reads the index back
 * from the holder's view type.
 */
package app.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the delegates of an adapter. A delegate's view type is its index, so the first delegate
 * added that accepts an item shows it.
 */
public class DelegatesManager<T> {
    /**
     * A delegate's position in this list is its view type, so every delegate must be added before
     * the adapter asks for types, and the order must stay fixed.
     */
    private final List<ListDelegate<T>> delegates = new ArrayList<ListDelegate<T>>();

    public DelegatesManager<T> addDelegate(final ListDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemViewType(final T items, final int position) {
        for (int viewType = 0; viewType < delegates.size(); viewType++) {
            if (delegates.get(viewType).isForViewType(items, position)) {
                return viewType;
            }
        }
        throw new IllegalStateException("No delegate for the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(final T items, final int position,
                                 final RecyclerView.ViewHolder holder, final List<Object> payloads) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder, payloads);
    }
}
