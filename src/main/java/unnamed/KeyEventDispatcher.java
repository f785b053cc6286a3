/*
 * Routes a key event to an activity, a dialog, a view tree or a callback. Before Android P it
 * replays the platform's own dispatch order. For activities it tries the action bar's menu-key
 * handler, and for dialogs the dialog's private key listener, both reached through reflection and
 * cached in static fields. When a hook is missing or fails, the event continues through the
 * window, ExternalAppChecker and KeyEvent.dispatch.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyEventDispatcher {

  /**
   * Cached handle to Dialog's private mOnKeyListener field; stays null if the lookup failed.
   */
  public static Field dialogKeyListenerField;
  /**
   * Set after the first field lookup attempt, so a failed lookup is not repeated.
   */
  public static boolean dialogFieldLookedUp;
  public static Method actionBarMethod;
  /**
   * Marks that the action bar method lookup has been tried. It guards actionBarMethod, not the
   * dialog field.
   */
  public static boolean dialogFieldReady;

  public static boolean dispatchKey(KeyCallback callback, View root,
        Window.Callback window, KeyEvent event) {
    if (callback == null) {
      return false;
    }

    // From P onward the callback alone handles the event and none of the reflective paths run.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return callback.onKeyEvent(event);
    }

    if (window instanceof Activity) {
      Activity activity = (Activity) window;
      // Reports user interaction to the activity before dispatching, as the activity itself does.
      activity.onUserInteraction();
      final Window win = activity.getWindow();

      if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
        final ActionBar ab = activity.getActionBar();
        final boolean isMenuKeyEvent = event.getKeyCode() == KeyEvent.KEYCODE_MENU;
        // Only the MENU key with an action bar present goes to the action bar hook; every other
        // key skips straight to the window chain.
        if (isMenuKeyEvent && ab != null) {
          boolean handled = false;

          if (!dialogFieldReady) {
            try {
              actionBarMethod = ab.getClass().getMethod("onMenuKeyEvent",
                  KeyEvent.class);
            } catch (final NoSuchMethodException ignored) {
            }

            dialogFieldReady = true;
          }

          if (actionBarMethod != null) {
            try {
              // Any reflection failure leaves handled false, so the event falls through to the
              // window chain.
              handled = (Boolean) actionBarMethod.invoke(ab, event);
            } catch (final IllegalAccessException ignored) {
            } catch (final InvocationTargetException ignored) {
            }
          }

          if (handled) {
            return true;
          }
        }
      }

      // Short-circuit chain: window first, then ExternalAppChecker on the decor view, then
      // KeyEvent.dispatch with the decor view's dispatcher state, or null when there is no decor
      // view.
      return win.superDispatchKeyEvent(event)
            || ExternalAppChecker.handleKeyEvent(win.getDecorView(), event)
            || event.dispatch(activity, win.getDecorView() != null
            ? win.getDecorView().getKeyDispatcherState() : null, activity);
    }

    if (window instanceof Dialog) {
      Dialog dlg = (Dialog) window;

      if (!dialogFieldLookedUp) {
        try {
          dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
          dialogKeyListenerField.setAccessible(true);
        } catch (final NoSuchFieldException e) {
          // ignore
        }

        dialogFieldLookedUp = true;
      }

      DialogInterface.OnKeyListener onKeyListener = null;

      if (dialogKeyListenerField != null) {
        try {
          onKeyListener = (DialogInterface.OnKeyListener) dialogKeyListenerField.get(dlg);
        } catch (final IllegalAccessException ignored) {
        }
      }

      // The dialog's own listener gets first refusal. If it consumes the key, the method returns
      // true without touching the window.
      if (onKeyListener == null
          || !onKeyListener.onKey(dlg, event.getKeyCode(), event)) {
        final Window win = dlg.getWindow();

        return win.superDispatchKeyEvent(event)
            || ExternalAppChecker.handleKeyEvent(win.getDecorView(), event)
            || event.dispatch(dlg, win.getDecorView() != null
            ? win.getDecorView().getKeyDispatcherState() : null, dlg);
      }

      return true;
    }

    // For any other window callback, the root view is tried through ExternalAppChecker before the
    // callback.
    return (root != null && ExternalAppChecker.handleKeyEvent(root, event))
          || callback.onKeyEvent(event);
  }

  public interface KeyCallback {
    boolean onKeyEvent(KeyEvent event);
  }


}
