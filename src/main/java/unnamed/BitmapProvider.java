/*
 * Declares a single lookup that turns an image source into a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProvider
{
  Bitmap getBitmap( ImageSource source );
}
