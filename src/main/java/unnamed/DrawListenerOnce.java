/*
 * Runs an action once, just before the view's next draw, and then unregisters itself. It listens
 * for pre-draw on the ViewTreeObserver and for attach and detach on the view. Detaching from the
 * window also unregisters it, so the action is dropped if the view leaves before drawing. The
 * observer field follows the view's latest ViewTreeObserver because attaching can replace it.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListenerOnce implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final View view;
    public final Runnable action;
    public ViewTreeObserver observer;

    public DrawListenerOnce(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static DrawListenerOnce attachTo(View view, Runnable action) {
        if (view == null) {
            throw new NullPointerException("view == null");
        }
        // The constructor registers nothing; both listeners are added only here.
        DrawListenerOnce listener = new DrawListenerOnce(view, action);
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    public void detach() {
        ViewTreeObserver observer = this.observer;
        // Calling removeOnPreDrawListener on a dead ViewTreeObserver throws IllegalStateException,
        // so the view's current observer is used instead.
        if (observer.isAlive()) {
          observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters before running, so the action fires only once even if it causes another draw
        // pass; returning true lets this frame draw.
        detach();
        action.run();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View attachedView) {
        // Keeps the observer that holds the listener after attach, so detach removes it from the
        // right one.
        this.observer = attachedView.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        detach();
    }
}
