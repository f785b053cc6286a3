package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/**
 * Shows one dialog view at a time on top of the window's decor view and tells its listeners when
 * the dialog goes away.
 */
public class DialogHost {
    public interface Listener {
        void onDismissed(boolean cancelled);
    }

    public final ViewGroup container;
    public final ListenerList<Listener> listeners = new ListenerList<>();
    /** The dialog view on screen, or null. */
    public View current;

    public DialogHost(ViewGroup container) {
        this.container = container;
    }

    /** Puts the view on top of the container; a dialog already shown is dismissed first. */
    public void show(View dialog) {
        if (current != null) {
            dismiss(true);
        }
        current = dialog;
        container.addView(dialog);
    }

    /** Takes the shown dialog away, if any, and tells the listeners how it ended. */
    public void dismiss(boolean cancelled) {
        View dialog = current;
        if (dialog == null) {
            return;
        }
        current = null;
        container.removeView(dialog);
        Iterator<Listener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onDismissed(cancelled);
        }
    }
}
