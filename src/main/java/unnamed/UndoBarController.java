/*
 * Drives one undo bar attached to an activity's content view. show sets its texts, makes it
 * visible and schedules an automatic hide. hide removes the bar either with a fade or at once.
 * Button clicks and timeouts go to the listener, which is cast to a Toaster undo callback. The
 * current toast's action then decides whether the bar and the toast close. A handler on the
 * creating thread holds the single pending hide task, and every show and hide cancels that task
 * first.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.jensdriller.libs.undobar.UndoBarView;
import com.opera.android.toasts.Toast;
import com.opera.android.toasts.Toaster;
import com.opera.mini.pro.R;

public class UndoBarController {
   public final Handler handler = new Handler();
   /**
    * When time runs out, the bar fades out and the listener's toast is told that its time has run
    * out.
    */
   public final Runnable hideRunnable = () -> {
      hide(true);
      onTimeout();
   };

   public final UndoBarView undoBarView;
   public final ViewPropertyAnimator animator;

   /**
    * The bar closes only when undo reports success. Otherwise it stays visible until its pending
    * timeout fires.
    */
   public final View.OnClickListener undoClickListener = view -> {
      if (undo()) {
         hide(true);
      }
   };

   public final View.OnClickListener retryClickListener = view -> {
      if (retry()) {
         hide(true);
      }
   };

   public CharSequence undoMessage;
   public Parcelable savedState;
   public UndoListener listener;
   public int timeoutMillis = 5000;
   /**
    * Fade-out length in milliseconds, used by hide(true).
    */
   public int animDuration = 300;

   public UndoBarController(Activity activity) {
      ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
      // An undo bar already in the content view is reused, so several controllers share one view
      // instead of stacking bars.
      UndoBarView undoBarView = (UndoBarView) contentView.findViewById(R.id.undoBar);
      if (undoBarView == null) {
         LayoutInflater inflater = LayoutInflater.from(activity);
         undoBarView = (UndoBarView) inflater.inflate(R.layout.undobar, contentView, false);
         contentView.addView(undoBarView);
      }

      this.undoBarView = undoBarView;
      this.undoBarView.g.setOnClickListener(this.undoClickListener);
      this.undoBarView.h.setOnClickListener(this.retryClickListener);
      this.animator = this.undoBarView.animate();
      // Starts hidden without animation, which also clears the message and saved state.
      this.hide(false);
   }

   /** Shows the bar with the message and its button's text, until the time is up or the bar is hidden. */
   public void show(CharSequence message, CharSequence button, int durationMillis) {
      // Cancelling the pending hide and any running fade first lets a new show restart the timer.
      // For example, a second show made 4 s into a 5 s bar gets its full new duration.
      this.handler.removeCallbacks(this.hideRunnable);
      this.animator.cancel();
      ((TextView) this.undoBarView.g.findViewById(R.id.button_text)).setText(button);
      this.undoMessage = message;
      this.undoBarView.setMessage(message);
      // Alpha is reset because a cancelled fade may have left the bar partly transparent.
      this.undoBarView.setAlpha(1.0F);
      this.undoBarView.setVisibility(View.VISIBLE);
      this.handler.postDelayed(this.hideRunnable, durationMillis);
   }

   public void hide(boolean animate) {
      this.handler.removeCallbacks(this.hideRunnable);
      // The animated branch only sets up the fade and its end listener here. Only the immediate
      // branch sets GONE and clears the message and saved state directly.
      if (animate) {
         this.animator.cancel();
         this.animator.alpha(0.0F).setDuration(this.animDuration).setListener(new AnimationEndListener3(this));
      } else {
         this.undoBarView.setAlpha(0.0F);
         this.undoBarView.setVisibility(View.GONE);
         this.undoMessage = null;
         this.savedState = null;
      }

   }

   public void onTimeout() {
      if (this.listener != null) {
         // The listener is cast to Toaster.UndoCallback, so any other UndoListener implementation
         // throws ClassCastException.
         Toaster.UndoCallback callback = (Toaster.UndoCallback) this.listener;
         Toast.Action action = callback.toaster.currentToast.action;
         if (action != null) {
            action.onTimeout();
            // The action is cleared after its timeout call, so a later timeout or click for the
            // same toast finds no action.
            callback.toaster.currentToast.action = null;
         }
         callback.toaster.hideToast();
      }

   }

   public boolean retry() {
      boolean done = true;
      if (this.listener != null) {
         Toaster.UndoCallback callback = (Toaster.UndoCallback) listener;
         Toast.Action action = callback.toaster.currentToast.action;
         // Without an action, a retry counts as done. The toast is hidden only on success, and the
         // returned result also decides whether the click handler hides the bar.
         done = action != null ? action.onRetry() : true;
         if (done) {
            callback.toaster.hideToast();
         }
      }

      return done;
   }

   public boolean undo() {
      // With no listener, undo reports true, so the click handler simply hides the bar.
      boolean undone = true;
      if (this.listener != null) {
         Toaster.UndoCallback callback = (Toaster.UndoCallback) this.listener;
         Toast toast = callback.toaster.currentToast;
         Toast.Action action = toast.action;
         // Without an undo action the button is the toast's own (setButton, setAction), whose
         // listener answers it; with neither the undo counts as done and the toast is hidden.
         undone = action != null ? action.onUndo() : toast.listener != null ? toast.listener.onButtonClicked()
               : toast.actionListener == null || toast.actionListener.onActionClicked();
         if (undone) {
            callback.toaster.hideToast();
         }
      }

      return undone;
   }

   public interface UndoListener {
   }
}
