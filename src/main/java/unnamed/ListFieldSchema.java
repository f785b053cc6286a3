/*
 * List-field handler with two operations. a replaces the list held for a message at an offset with
 * an immutable form, and b merges another message's list at that offset into this one. Both read
 * through ut1.t and write back through ut1.f. Before appending, b swaps immutable or special lists
 * for copies it can grow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchema extends vr1
{
    public static final Class<?> UNMODIFIABLE_LIST_CLASS;
    
    static {
        UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();
    }
    
    public ListFieldSchema(final wr1 marker) {
        super(null);
    }
    
    @Override
    public final void a(final Object message, final long offset) {
        final List list = (List)ut1.t(message, offset);
        List immutableList;
        // ur1 lists supply their own m() form. Lists whose class is the JDK unmodifiable wrapper
        // class, or a subclass of it, are kept as they are; any other list is wrapped.
        if (list instanceof ur1) {
            immutableList = ((ur1)list).m();
        }
        else {
            if (ListFieldSchema.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            immutableList = Collections.unmodifiableList(list);
        }
        ut1.f(message, offset, immutableList);
    }
    
    @Override
    public final <E> void b(final Object message, final Object other, final long offset) {
        final List otherList = (List)ut1.t(other, offset);
        final int size = otherList.size();
        List list = (List)ut1.t(message, offset);
        // When this list is empty, the replacement is new and empty, so mergedSize below is 0.
        if (list.isEmpty()) {
            if (list instanceof ur1) {
                list = new tr1(size);
            }
            else {
                list = new ArrayList(size);
            }
            ut1.f(message, offset, list);
        }
        else if (ListFieldSchema.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            final ArrayList copy = new ArrayList(list.size() + size);
            copy.addAll(list);
            list = copy;
            ut1.f(message, offset, list);
        }
        else if (list instanceof rt1) {
            final tr1 copy = new tr1(list.size() + size);
            copy.addAll(copy.size(), (rt1)list);
            list = copy;
            ut1.f(message, offset, list);
        }
        // For example, this list [a, b] and other [c] give mergedSize 2 and the result [a, b, c].
        // If this list was empty, mergedSize is 0, so otherList itself is stored and the list
        // created above is dropped.
        final int mergedSize = list.size();
        final int otherSize = otherList.size();
        if (mergedSize > 0 && otherSize > 0) {
            list.addAll(otherList);
        }
        ut1.f(message, offset, mergedSize > 0 ? list : otherList);
    }
}
