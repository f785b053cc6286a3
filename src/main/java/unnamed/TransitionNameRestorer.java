/*
 * Goes through the view list in order; for each named view it scans the map's entries linearly and
 * takes the key of the first entry whose value equals the view's current name.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Sets the transition name of each view to the key that maps to its current name.
 */
public class TransitionNameRestorer implements Runnable {
    public final ArrayList views;
    public final Map names;


    public TransitionNameRestorer(
            SharedElementTransitionImpl obj,
            ArrayList list, Map<String, String> val) {
        this.views = list;
        this.names = val;
    }

    @Override
    public void run() {
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = (View)views.get(i);
            String og = ViewCompat.getTransitionName(view);
            // Views with no transition name are left untouched.
            if (og != null) {
                String n = null;
                Iterator itr = names.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry entry = (Map.Entry)itr.next();
                    if (og.equals(entry.getValue())) {
                        n = (String)entry.getKey();
                        break;
                    }
                }
                // With no matching value the name is cleared to null; with {a→x}, a view named x
                // is renamed a. If several keys share a value, map iteration order decides which
                // one is used.
                ViewCompat.setTransitionName(view, n);
            }
        }
    }
}
