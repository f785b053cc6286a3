/*
 * Takes a captured JPEG from the camera, parses its EXIF data and hands the bytes, EXIF and
 * orientation to the file browser for processing, with two null leading arguments. If parsing
 * throws an IOException, a short toast reports the failure and nothing is processed.
 */
package unnamed;

import android.widget.Toast;

import com.opera.android.utilities.CameraManager;
import com.opera.android.utilities.JpegUtils;
import com.opera.mini.pro.R;

import java.io.IOException;

public class PictureProcessor implements CameraManager.JpegCallback {
    public final FileBrowserFragment uploadController;

    public PictureProcessor(FileBrowserFragment uploadController) {
        this.uploadController = uploadController;
    }

    @Override // com.opera.android.utilities.CameraManager.JpegCallback
    public void onPictureTaken(byte[] jpegData, int orientation) {
        try {
            JpegUtils.ExifInfo exif = JpegUtils.parseExif(jpegData);
            this.uploadController.processImage(null, null, jpegData, exif, orientation);
        } catch (IOException e) {
            Toast.makeText(uploadController.requireContext(), R.string.image_processing_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
