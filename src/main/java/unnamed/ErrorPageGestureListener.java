/*
 * Routes gestures on an error page to its pull spinner. A scroll passes the vertical distance,
 * truncated to int, to consumeScroll, and a fling calls consumeScroll with zeros. Both handlers
 * return true whether or not a spinner exists.
 */
package unnamed;

import android.view.MotionEvent;

import com.opera.android.browser.ErrorPage;
import com.opera.android.custom_views.PullSpinner;

public class ErrorPageGestureListener extends GestureListenerBase {

    public final ErrorPage errorPage;

    public ErrorPageGestureListener(ErrorPage errorPage) {
        this.errorPage = errorPage;
    }

    @Override
    public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The spinner is read again on each event and may be null; in that case the event is still
        // consumed without effect.
        PullSpinner pullSpinner = errorPage.pullSpinner;
        if (pullSpinner != null) {
            pullSpinner.consumeScroll((int) distanceY, 0);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        PullSpinner pullSpinner = errorPage.pullSpinner;
        if (pullSpinner != null) {
            pullSpinner.consumeScroll(0, 0);
        }
        return true;
    }
}
