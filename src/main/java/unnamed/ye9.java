package unnamed;

/** An action without input or result (the reactive chains' action); it may fail. */
public interface ye9 extends CompletableAction {
    void run() throws Exception;
}
