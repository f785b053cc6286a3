/*
 * Raw List extended with indexed item access, conversion to a plain list, and copying.
 */
package unnamed;

import java.util.List;

public interface TypedList extends List {
    Object getItem(int index);

    List<?> toPlainList();

    TypedList copyList();
}
