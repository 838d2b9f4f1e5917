/*
 * Adapts a RecyclerView to a list held in one field. The item count comes from that list, while
 * view types, holder creation and binding all pass through the shared DelegatesManager, together
 * with the current list and position. Subclasses register their delegates on delegatesManager.
 */
package app.delegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list whose rows are shown by the delegates added to
 * {@link #delegatesManager}. Call notifyDataSetChanged after setItems.
 */
public abstract class ListDelegateAdapter<T extends List<?>>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final DelegatesManager<T> delegatesManager = new DelegatesManager<T>();
    private T items;

    public T getItems() {
        return items;
    }

    public void setItems(final T items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setItems, counts as empty, so no delegate is asked about any
        // position.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The binding without payloads passes an empty list, so delegates have one binding path
        // and never get a null payload list.
        delegatesManager.onBindViewHolder(items, position, holder, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position,
                                 @NonNull final List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }
}
