/*
 * Passes an OBML view's screenshot to a callback. A non-null bitmap yields a CachedBitmap made
 * from the allocator, and a null one yields null. Afterwards both the cached bitmap and the
 * allocator are released.
 */
package unnamed;

import android.graphics.Bitmap;

import com.opera.android.browser.Browser;
import com.opera.android.browser.obml.OBMLView;

public class ObmlScreenshotListener implements OBMLView.OBMLScreenshotReceiver
{
    public final BitmapAllocator screenshotTarget;
    public final Browser.ScreenshotCallback resultCallback;

    public ObmlScreenshotListener(OBMLView obmlView, BitmapAllocator screenshotTarget,
            Browser.ScreenshotCallback resultCallback)
    {
        this.screenshotTarget = screenshotTarget;
        this.resultCallback = resultCallback;
    }

    @Override
    public void receiveScreenshot(Bitmap bitmap)
    {
        CachedBitmap cachedBitmap = bitmap != null ? CachedBitmap.from(screenshotTarget) : null;
        resultCallback.onScreenshot(cachedBitmap);

        // Both releases happen only after onScreenshot has returned.
        if (cachedBitmap != null) cachedBitmap.release();
        screenshotTarget.release();
    }
}
