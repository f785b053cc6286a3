/*
 * Holds a varargs array of objects in one final field.
 */
package unnamed;

public final class ArgsHolder2 {

    public final Object[] args;

    public ArgsHolder2(Object... args) {
        this.args = args;
    }
}
