package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Delegate created for an {@link Activity} or a {@link Dialog}. Instances are tracked through weak
 * references.
 */
public abstract class DialogDelegate {

  public static final CompactSet<WeakReference<DialogDelegate>> delegates =
          new CompactSet<>(0);
  public static final Object lock = new Object();

  /**
   * Removes the given delegate and any cleared references from the tracked set.
   */
  public static void unregister(DialogDelegate delegate) {
    synchronized (lock) {
      for (Iterator<WeakReference<DialogDelegate>> i = delegates.iterator(); i.hasNext(); ) {
        DialogDelegate d = i.next().get();
        if (d == delegate || d == null) {
          i.remove();
        }
      }
    }
  }

  public abstract void onCreate(Bundle savedInstanceState);

  public abstract void setContentView(int id);

  public abstract void setContentView(View view);

  public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams params);

  public abstract void addContentView(View view, ViewGroup.LayoutParams params);

  public abstract void setTitle(CharSequence title);

  public abstract void onStart();

  public abstract void onStop();

  public abstract void onDestroy();

  public abstract boolean requestWindowFeature(int i);

  /**
   * Creates a delegate for an {@link Activity}.
   *
   * @param activity the activity the delegate belongs to.
   * @param callback to be associated with the new delegate.
   */
  public static DialogDelegate createForActivity(Activity activity, DelegateOwner callback) {
    return new AppCompatDelegateImpl(activity, null, callback, activity);
  }

  /**
   * Creates a delegate for a {@link Dialog}, using its context and window.
   *
   * @param dialog the dialog the delegate belongs to.
   * @param callback to be associated with the new delegate.
   */
  public static DialogDelegate createForDialog(Dialog dialog, DelegateOwner callback) {
    return new AppCompatDelegateImpl(dialog.getContext(), dialog.getWindow(), callback, dialog);
  }
}
