package app.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A delegate for the items of one type I among the list items T, with its own holder type VH.
 */
public abstract class TypedListDelegate<I extends T, T, VH extends RecyclerView.ViewHolder>
    extends ListDelegate<List<T>> {

    protected abstract boolean isForItem(T item, List<T> items, int position);

    protected abstract void bindTypedViewHolder(I item, VH holder, List<Object> payloads);

    protected abstract VH createViewHolder(ViewGroup parent);

    @Override
    protected final boolean isForViewType(final List<T> items, final int position) {
        return isForItem(items.get(position), items, position);
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * Only called for positions this delegate accepted in isForItem, so the casts hold.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void onBindViewHolder(final List<T> items, final int position,
                                          final RecyclerView.ViewHolder holder,
                                          final List<Object> payloads) {
        bindTypedViewHolder((I) items.get(position), (VH) holder, payloads);
    }
}
