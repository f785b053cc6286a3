/*
 * Presents a ViewGroup as an iterable sequence of its child views; each iteration uses a new
 * ViewGroupIterator over the group.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewGroupSequence implements ItemSequence<View> {

    public final ViewGroup group;

    public ViewGroupSequence(ViewGroup viewGroup) {
        group = viewGroup;
    }

    @Override
    public Iterator<View> iterator() {
        // A new iterator on each call lets the sequence be traversed more than once.
        return new ViewGroupIterator(this.group);
    }

}
