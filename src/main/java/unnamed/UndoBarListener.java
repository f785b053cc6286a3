package unnamed;

import com.jensdriller.libs.undobar.UndoBarView;

/**
 * Implements UndoBarView.a and keeps the UndoBarController passed at construction as host.
 */
public class UndoBarListener implements UndoBarView.a {

    public final UndoBarController host;

    public UndoBarListener(UndoBarController controller) {
        host = controller;
    }
}
