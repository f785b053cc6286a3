package unnamed;

/**
 * Stand-in for the protocol buffer runtime's cloneable builder: a copy of it, or a refusal when
 * the kind cannot be copied.
 */
public interface CopyableBuilder extends Cloneable {
    Object clone() throws CloneNotSupportedException;

    CopyableBuilder copyUnsupported();
}
