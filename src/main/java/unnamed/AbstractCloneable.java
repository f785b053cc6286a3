/*
 * Base for CopyableBuilder types: clone() throws UnsupportedOperationException until a subclass
 * overrides it, and the final copyUnsupported() always throws it.
 */
package unnamed;

public abstract class AbstractCloneable implements CopyableBuilder {
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }

    @Override
    public final CopyableBuilder copyUnsupported() {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }
}
