/*
 * Fills a dialog with image size choices. It adds one row for each leading entry of sizes below
 * maxSize, showing the image resolution scaled down to that size with the label at the same index
 * in labelIds. A last row always shows the original resolution. All rows share one click listener
 * and go into the settings radio group.
 */
package unnamed;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.utilities.JpegUtils;
import com.opera.mini.pro.R;

public class ImageSizeChoices implements AlertDialogBuilder.ContentCallback {
    public final FileBrowserFragment host;
    public final int[] sizes;
    public final int maxSize;
    public final JpegUtils.ExifInfo imageSize;
    public final int[] labelIds;
    public final View.OnClickListener clickListener;

    public ImageSizeChoices(
            FileBrowserFragment host, int[] sizes, int maxSize, JpegUtils.ExifInfo imageSize, int[] labelIds, View.OnClickListener clickListener) {
        this.host = host;
        this.sizes = sizes;
        this.maxSize = maxSize;
        this.imageSize = imageSize;
        this.labelIds = labelIds;
        this.clickListener = clickListener;
    }

    @Override
    public void inflateContent(
            AlertDialogBuilder dialog, LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.file_browser_image_size_choices, parent);
        ViewGroup container = parent.findViewById(R.id.settings_radio_group);

        Point imageResolution = new Point();

        int i;
        // Stops at the first size not below maxSize, so later entries are skipped even if smaller.
        // For example, sizes {800, 1600, 3200} with maxSize 2000 give two scaled rows plus the
        // original. labelIds needs at least as many entries as there are scaled rows.
        for (i = 0; i < sizes.length && sizes[i] < maxSize; i++) {
            // Reset to the full resolution on each pass, so each choice is scaled from the
            // original size.
            imageResolution.set(imageSize.width, imageSize.height);
            JpegUtils.scaleDownToMax(imageResolution, sizes[i]);
            FileBrowserFragment.addImageSizeChoice(
                    host, inflater, container, labelIds[i], imageResolution, clickListener);
        }

        // The original-size row is added whatever sizes holds, even when no scaled row was added.
        imageResolution.set(imageSize.width, imageSize.height);
        FileBrowserFragment.addImageSizeChoice(
                host, inflater, container, R.string.image_size_original, imageResolution, clickListener);
    }
}
