/*
 * Decodes a Base64 photo into a bitmap, keeps it, and shows square scaled copies in the image
 * view. rescale reuses the kept bitmap, so showEncodedImage must run first, and null data leaves
 * the previous image in place.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanPhoto;

public class EncodedImageScaler {

    private ImageView imageView;
    private Bitmap bitmap;

    public EncodedImageScaler(ImageView imageView) {
        this.imageView = imageView;
    }

    public void rescale(float zoomFactor) {
        // The side is 600 pixels times the zoom, so 1.5 gives a 900 by 900 bitmap and the aspect
        // ratio is not kept.
        final int sizeForPerfectFit = (int) (600 * zoomFactor);
        final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, sizeForPerfectFit, sizeForPerfectFit, true);
        imageView.setImageBitmap(newBitmap);
    }

    public void showEncodedImage(SmartTanPhoto encodedData, float zoomFactor) {
        if (encodedData == null) {
            return;
        }
        final byte[] imageData = Base64.decode(encodedData.getBytes(), Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

        final int sizeForPerfectFit = (int) (600 * zoomFactor);
        final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, sizeForPerfectFit, sizeForPerfectFit, true);
        imageView.setImageBitmap(newBitmap);
    }

}
