package unnamed;

/**
 * Hands on a signal each time the watched content changes.
 */
public interface ChangeEmitter {
    void emit(Object value);
}
