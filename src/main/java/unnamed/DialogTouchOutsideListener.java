/*
 * Touch listener that checks whether a touch landed inside a dialog's content area and, when it
 * did not, passes a copy of the event to the dialog's own onTouchEvent. The content rectangle is
 * rebuilt on every touch from the content view's current position and size, shifted by the padding
 * captured at construction.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchOutsideListener implements View.OnTouchListener {

  public final Dialog dialog;
  public final int contentLeft;
  public final int contentTop;
  public final int touchSlop;

  public DialogTouchOutsideListener(Dialog dialog, Rect contentPadding) {
    this.dialog = dialog;
    this.contentLeft = contentPadding.left;
    this.contentTop = contentPadding.top;

    ViewConfiguration vc = ViewConfiguration.get(dialog.getContext());
    this.touchSlop = vc.getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    View actualContentView = v.findViewById(android.R.id.content);

    // The left and top edges are shifted by the stored padding, and the right and bottom edges add
    // the view's width and height to those shifted edges, so the rectangle keeps the view's size.
    int left = actualContentView.getLeft() + contentLeft;
    int right = left + actualContentView.getWidth();
    int top = actualContentView.getTop() + contentTop;
    int bottom = top + actualContentView.getHeight();
    if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
      return false; // touch is in dialog window. Ignore.
    } else {
      // touch is outside the dialog content; forward a copy of the event to the dialog.
      MotionEvent fakeEvent = MotionEvent.obtain(event);
      // A finger lifted outside the content is relabelled ACTION_OUTSIDE.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        fakeEvent.setAction(MotionEvent.ACTION_OUTSIDE);
      }
      // Below API 28 the action is overwritten with ACTION_DOWN whatever it was, and the event is
      // moved one pixel past the window slop on both axes; for example, a slop of 16 gives (-17,
      // -17).
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        // Before API 28, report a down event just outside the window bounds.
        fakeEvent.setAction(MotionEvent.ACTION_DOWN);
        fakeEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
      }
      v.performClick();
      // The result is whatever the dialog reports for the copied event.
      return dialog.onTouchEvent(fakeEvent);
    }
  }
}
