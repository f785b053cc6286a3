/*
 * Handles a click on one of the image size choices: it dismisses the dialog, picks a target size
 * and JPEG quality from the clicked view's tag, and asks the fragment to resize the image
 * asynchronously. Choosing the original size for an image with orientation 0 skips resizing and
 * passes the file straight to the fragment. The chosen quality is capped by the quality passed to
 * the constructor.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.android.utilities.JpegUtils;
import com.opera.mini.pro.R;

import java.io.File;

/**
 * A click listener for the image size options.
 */
public class ImageSizeClickListener implements View.OnClickListener {
    public final AlertDialogBuilder dialog;
    public final JpegUtils.ExifInfo size;
    public final FileBrowserFragment fragment;
    public final int quality;
    public final String name;
    public final byte[] imageData;
    public final File outputFile;

    public ImageSizeClickListener(FileBrowserFragment fragment,
                                  AlertDialogBuilder dialog,
                                  JpegUtils.ExifInfo size,
                                  File outputFile,
                                  String name,
                                  byte[] data,
                                  int quality) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.size = size;
        this.outputFile = outputFile;
        this.name = name;
        this.imageData = data;
        this.quality = quality;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached, isAdded() is false, or it is closing.
        if (((Fragment) fragment).isDetached()
            || !((Fragment) fragment).isAdded()
            || ((Fragment) fragment).isRemoving()) {
            return;
        }

        // Dismiss the dialog
        dialog.dismiss();

        // Medium and large keep this default; small and original replace it.
        int quality = 96;
        final Point dst = new Point(size.width, size.height);
        // The tag must be an Integer; a null tag fails on unboxing.
        switch ((Integer) v.getTag()) {
            case R.string.image_size_small:
                quality = 78;
                // dst starts at the image's full size and is scaled down by JpegUtils with 320 as
                // the limit.
                JpegUtils.scaleDownToMax(dst, 320);
                break;
            case R.string.image_size_medium:
                JpegUtils.scaleDownToMax(dst, 640);
                break;
            case R.string.image_size_large:
                JpegUtils.scaleDownToMax(dst, 1632);
                break;
            case R.string.image_size_original:
                // An original without orientation is handled as is
                if (size.orientation == 0) {
                    fragment.handleImageFile(outputFile, name, imageData);
                    return;
                }
                // An original with an orientation value still goes through the resize path at full
                // size, with that orientation passed along.
                quality = 100;
                break;
            // An unknown tag still dismisses the dialog but does nothing else.
            default:
                return;
        }
        // For example, small with a constructor quality of 90 gives min(78, 90) = 78, and original
        // with 85 gives 85.
        quality = Math.min(quality, this.quality);
        fragment.resizeJpegAsync(imageData, quality, size.orientation, dst.x, dst.y, name);
    }

}
