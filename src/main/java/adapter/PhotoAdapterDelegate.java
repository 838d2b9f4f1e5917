/*
 * Shows the first smart-TAN photo of a PhotoItem's challenge in an image view, with zoom buttons.
 * Each bind creates a new EncodedImageScaler for the holder's image view and draws the encoded
 * image at the item's scale. It then wires the zoom buttons to the item's zoom handler, passing
 * that scaler and the controls on every press.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.RecyclerView;

import app.delegate.TypedListDelegate;
import app.resources2.IdRes;
import app.resources3.LayoutIds;
import item.ListItem;
import item.PhotoItem;
import imaging.EncodedImageScaler;

import java.util.List;

public class PhotoAdapterDelegate
  extends TypedListDelegate<PhotoItem, ListItem, PhotoAdapterDelegate.PhotoHolder> {
  private LayoutInflater inflater;

  public PhotoAdapterDelegate(final Activity activity) {
    inflater = activity.getLayoutInflater();
  }

  @Override
  protected boolean isForItem(
    final ListItem item,
    final List<ListItem> items,
    final int position) {
    return ((item instanceof PhotoItem));
  }

  @Override
  protected void bindTypedViewHolder(
    final PhotoItem item,
    final PhotoHolder holder,
    final List<Object> payloads) {
    // The scaler is created on each bind, so the click listeners below hold the one tied to the
    // image now shown; a rebind replaces both the scaler and the listeners.
    final EncodedImageScaler scaler = new EncodedImageScaler(holder.imageView);
    // Index 0 picks the first photo of the challenge, and the item's scale sets the size it is
    // drawn at.
    scaler.showEncodedImage(item.getChallenge().getSmartTanPhoto(0), item.getScale());
    // ZoomControls takes this as the repeat interval in milliseconds while a button is held down.
    holder.zoomControls.setZoomSpeed(100L);
    holder.zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        item.getZoomHandler().zoomIn(scaler,holder.zoomControls);
      }
    });
    holder.zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        item.getZoomHandler().zoomOut(scaler,holder.zoomControls);
      }
    });
  }

  @Override
  protected PhotoHolder createViewHolder(final ViewGroup parent) {
    return new PhotoHolder(inflater.inflate(LayoutIds.tan_photo_item, parent, false));
  }

  static class PhotoHolder
    extends RecyclerView.ViewHolder {
    ImageView imageView;
    ZoomControls zoomControls;

    PhotoHolder(final View view) {
      super(view);
      imageView = (ImageView) view.findViewById(IdRes.photo);
      zoomControls = (ZoomControls) view.findViewById(IdRes.photo_zoom_controls);
    }
  }
}
