/*
 * Renders a LabelItem as a single row of text. isForItem accepts an item by its type alone and
 * ignores the list and position. createViewHolder inflates the label layout and caches its text
 * view, and bindTypedViewHolder copies the item's text into that view.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.delegate.TypedListDelegate;
import app.resources2.IdRes;
import app.resources3.LayoutIds;
import item.LabelItem;
import item.ListItem;

import java.util.List;

public class LabelAdapterDelegate
  extends TypedListDelegate<LabelItem, ListItem, LabelAdapterDelegate.LabelHolder> {
  private LayoutInflater inflater;

  public LabelAdapterDelegate(final Activity activity) {
    inflater = activity.getLayoutInflater();
  }

  @Override
  protected boolean isForItem(
    final ListItem item,
    final List<ListItem> items,
    final int position) {
    // Because the check is instanceof, subclasses of LabelItem match as well.
    return ((item instanceof LabelItem));
  }

  @Override
  protected void bindTypedViewHolder(
    final LabelItem item,
    final LabelHolder holder,
    final List<Object> payloads) {
    holder.textView.setText(item.getText());
  }

  @Override
  protected LabelHolder createViewHolder(final ViewGroup parent) {
    // The parent supplies layout parameters, but false leaves attaching the view to the
    // RecyclerView.
    return new LabelHolder(inflater.inflate(LayoutIds.tan_label_item, parent, false));
  }

  static class LabelHolder
    extends RecyclerView.ViewHolder {
    protected TextView textView;

    public LabelHolder(final View view) {
      super(view);
      textView = (TextView) view.findViewById(IdRes.text);
    }
  }
}
