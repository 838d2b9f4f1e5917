/*
 * Shows a flicker code for a TanInputItem together with zoom buttons. On each bind a new
 * FlickerView is built from the item's flicker code and settings and placed as the only child of
 * the holder's container. The same view is handed to the item's zoom handler whenever a zoom
 * button is pressed. The activity is kept as a Context because the FlickerView constructor needs
 * one.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.RecyclerView;

import app.delegate.TypedListDelegate;
import app.resources2.IdRes;
import app.resources3.LayoutIds;
import de.belbenia.smartphone.android.module.telranor.ui.inputtan.view.FlickerView;
import item.ListItem;
import item.TanInputItem;

import java.util.List;

public class TelraNorAdapterDelegate
  extends TypedListDelegate<TanInputItem, ListItem, TelraNorAdapterDelegate.TelraNorHolder> {
  private LayoutInflater inflater;
  private Context context;

  public TelraNorAdapterDelegate(final Activity activity) {
    inflater = activity.getLayoutInflater();
    context = activity;
  }

  @Override
  protected boolean isForItem(
    final ListItem item,
    final List<ListItem> items,
    final int position) {
    return ((item instanceof TanInputItem));
  }

  @Override
  protected void bindTypedViewHolder(
    final TanInputItem item,
    final TelraNorHolder holder,
    final List<Object> payloads) {
    final FlickerView flickerView = new FlickerView(context,
      item.getFlickerCode(),item.getFlickerSettings());
    // The RecyclerView reuses holders, so the old FlickerView is removed first; without this, each
    // rebind would stack another view into the container.
    holder.container.removeAllViews();
    holder.container.addView(flickerView);
    holder.zoomControls.setZoomSpeed(100L);
    holder.zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The listeners capture this bind's flickerView, so zooming after a rebind acts on the
        // view currently in the container.
        item.getZoomHandler().zoomIn(flickerView, holder.zoomControls);
      }
    });
    holder.zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        item.getZoomHandler().zoomOut(flickerView, holder.zoomControls);
      }
    });
  }

  @Override
  protected TelraNorHolder createViewHolder(final ViewGroup parent) {
    return new TelraNorHolder(inflater.inflate(LayoutIds.tan_flicker_item, parent, false));
  }

  static class TelraNorHolder
    extends RecyclerView.ViewHolder {
    protected ViewGroup container;
    protected ZoomControls zoomControls;

    public TelraNorHolder(final View view) {
      super(view);
      container = (ViewGroup) view.findViewById(IdRes.flicker_container);
      zoomControls = (ZoomControls) view.findViewById(IdRes.flicker_zoom_controls);
    }
  }
}
