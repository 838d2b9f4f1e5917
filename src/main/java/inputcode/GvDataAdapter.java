/*
 * Binds order-data key/value pairs into rows inflated from tan_detail_item, one row per pair, with
 * the key in the title view and the value in the text view beneath it.
 */
package inputcode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.GvDataKeyValuePair;
import de.evtavo.android.vrwallet_module.R;

import java.util.List;

/**
 * Shows the order data of the SMS code screen, one row per pair: the key as title, the value
 * beneath it. A null list shows no rows.
 */
public class GvDataAdapter extends RecyclerView.Adapter<GvDataAdapter.PairHolder> {
    /**
     * The list is kept as passed in; a null list gives zero rows, so binding is never asked for.
     */
    private final List<GvDataKeyValuePair> pairs;

    public GvDataAdapter(final List<GvDataKeyValuePair> pairs) {
        this.pairs = pairs;
    }

    @NonNull
    @Override
    public PairHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // parent still supplies the layout params.
        return new PairHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tan_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PairHolder holder, final int position) {
        // RecyclerView only binds positions from 0 to getItemCount() - 1, so pairs is non-null
        // here.
        final GvDataKeyValuePair pair = pairs.get(position);
        holder.keyView.setText(pair.getKey());
        holder.valueView.setText(pair.getValue());
    }

    @Override
    public int getItemCount() {
        return pairs == null ? 0 : pairs.size();
    }

    static class PairHolder extends RecyclerView.ViewHolder {
        final TextView keyView;
        final TextView valueView;

        PairHolder(final View view) {
            super(view);
            // Both ids must exist in tan_detail_item, or binding fails on a null view.
            keyView = view.findViewById(R.id.title);
            valueView = view.findViewById(R.id.text);
        }
    }
}
