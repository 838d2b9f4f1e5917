/*
 * A RecyclerView that shows either itself or a separate empty view, never both, depending on
 * whether its adapter has items. An observer registered on the current adapter recomputes the
 * state on change, insert and remove events. setAdapter and setEmptyView also recompute it
 * directly.
 */
package de.evtavo.android.vrwallet_module.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only events that can change the item count trigger an update.
     */
    final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateEmptyState() {
        if (emptyView != null) {
            // A missing adapter counts as empty.
            final boolean emptyViewVisible = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Captured before the swap so the observer can be removed from the old adapter; otherwise
        // the old adapter would keep toggling visibility.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // The observer only reports later changes, so the new adapter's current count is applied
        // here.
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        // If this is set before any adapter, the list is hidden, because a null adapter is treated
        // as empty.
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
