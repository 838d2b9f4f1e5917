/*
 * Shows a DetailItem as a two-line row holding a title and a subtitle. The holder looks up both
 * text views once when it is created. Each bind overwrites both views, so no text from an earlier
 * item survives when the holder is reused.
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
import item.DetailItem;
import item.ListItem;

import java.util.List;

public class TwoLineAdapterDelegate
  extends TypedListDelegate<DetailItem, ListItem, TwoLineAdapterDelegate.TwoLineHolder> {
  private LayoutInflater inflater;

  public TwoLineAdapterDelegate(final Activity activity) {
    inflater = activity.getLayoutInflater();
  }

  @Override
  protected boolean isForItem(
    final ListItem item,
    final List<ListItem> items,
    final int position) {
    // Any DetailItem, including subclasses, is accepted regardless of its position in the list.
    return ((item instanceof DetailItem));
  }

  @Override
  protected void bindTypedViewHolder(
    final DetailItem item,
    final TwoLineHolder holder,
    final List<Object> payloads) {
    holder.titleView.setText(item.getTitle());
    holder.subtitleView.setText(item.getSubtitle());
  }

  @Override
  protected TwoLineHolder createViewHolder(final ViewGroup parent) {
    return new TwoLineHolder(inflater.inflate(LayoutIds.tan_detail_item, parent, false));
  }

  static class TwoLineHolder
    extends RecyclerView.ViewHolder {
    protected TextView titleView;
    protected TextView subtitleView;

    public TwoLineHolder(final View view) {
      super(view);
      titleView = (TextView) view.findViewById(IdRes.title);
      // The subtitle comes from the view with id text, the same id the single-line rows use for
      // their only text view.
      subtitleView = (TextView) view.findViewById(IdRes.text);
    }
  }
}
