/*
 * Runs each pending runnable in list order, then drops the list so a second run does nothing, and
 * skips a null list. If one runnable throws, the later ones do not run and the list is kept.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class RunnableList implements Runnable {
    public List<Runnable> pending;

    @Override
    public void run() {
        List<Runnable> list = this.pending;
        List<Runnable> list2 = null;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((Runnable) it.next()).run();
            }
            this.pending = list2;
        }
    }
}
