/*
 * Displays a TextItem as a plain text row. createViewHolder inflates the text layout and keeps its
 * text view, and bindTypedViewHolder sets the item's text on every bind. Selection is by type
 * alone, so the list and position arguments of isForItem are unused.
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
import item.ListItem;
import item.TextItem;

import java.util.List;

public class TextAdapterDelegate
  extends TypedListDelegate<TextItem, ListItem, TextAdapterDelegate.TextHolder> {
  private LayoutInflater inflater;

  public TextAdapterDelegate(final Activity activity) {
    inflater = activity.getLayoutInflater();
  }

  @Override
  protected boolean isForItem(
    final ListItem item,
    final List<ListItem> items,
    final int position) {
    return ((item instanceof TextItem));
  }

  @Override
  protected void bindTypedViewHolder(
    final TextItem item,
    final TextHolder holder,
    final List<Object> payloads) {
    holder.textView.setText(item.getText());
  }

  @Override
  protected TextHolder createViewHolder(final ViewGroup parent) {
    // The inflated row is not attached here: false leaves that to the RecyclerView while still
    // using the parent's layout parameters.
    return new TextHolder(inflater.inflate(LayoutIds.tan_text_item, parent, false));
  }

  static class TextHolder
    extends RecyclerView.ViewHolder {
    protected TextView textView;

    public TextHolder(final View view) {
      super(view);
      textView = (TextView) view.findViewById(IdRes.text);
    }
  }
}
