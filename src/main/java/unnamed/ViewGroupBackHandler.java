/*
 * Tracks at most one pending Cancelable attached to a container view and tells listeners when one
 * starts and stops showing. show silently cancels any current one, attaches the new one with this
 * handler as its callback, and reports true. The end is reported as false either by
 * cancelAnimation with notify set or by onAnimationEnd for the current item.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.Iterator;

public class ViewGroupBackHandler implements Cancelable.Callback {
    public final ViewGroup container;
    public Cancelable pendingAnimation;
    public final ListenerList<BackListener> listeners = new ListenerList<>();

    public interface BackListener {
        void onStateChanged(boolean showing);
    }

    public ViewGroupBackHandler(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public final void show(Cancelable c) {
        // notify is false here, so a replacement is not reported as hidden; listeners hear only
        // the true that follows.
        cancelAnimation(false);
        this.pendingAnimation = c;
        c.attach(this.container, this);
        notifyListeners(true);
    }

    /**
     * Returns false if nothing is pending. The field is cleared before cancel(), so an
     * onAnimationEnd caused by the cancel is ignored. Listeners hear false only when notify is set.
     */
    public final boolean cancelAnimation(boolean notify) {
        Cancelable cancelable = this.pendingAnimation;
        if (cancelable == null) {
            return false;
        }
        this.pendingAnimation = null;
        cancelable.cancel();
        if (notify) {
            notifyListeners(false);
        }
        return true;
    }

    @Override
    public void onAnimationEnd(Cancelable cancelable) {
        // Ends from replaced or cancelled items no longer match the field and are dropped, so they
        // cannot clear the newer pending item.
        if (this.pendingAnimation != cancelable) {
            return;
        }
        this.pendingAnimation = null;
        notifyListeners(false);
    }

    public final void notifyListeners(boolean showing) {
        Iterator<BackListener> it = this.listeners.iterator();
        while (((ListenerList.ListenerIterator) it).hasNext()) {
            it.next().onStateChanged(showing);
        }
    }
}
