/*
 * Generic factory whose create method returns a BaseViewHolder2 for type T.
 */
package unnamed;

public interface TaskProvider<T> {
    BaseViewHolder2<T> create();
}
