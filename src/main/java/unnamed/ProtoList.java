/*
 * Extends List with RandomAccess and adds freeze, a mutability check and sublistAt taking an int.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList<E> extends List<E>, RandomAccess {
    void freeze();

    boolean isMutable();

    ProtoList<E> sublistAt(int i);
}
