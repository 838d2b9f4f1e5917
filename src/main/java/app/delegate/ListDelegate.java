package app.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One kind of row of a {@link ListDelegateAdapter}: it tells whether it shows the item at a
 * position of the adapter's data, creates its holder and binds it.
 */
public abstract class ListDelegate<T> {

    protected abstract boolean isForViewType(T items, int position);

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder,
                                             List<Object> payloads);
}
