package unnamed;

/**
 * Receives notice when a task starts and each message it produces.
 */
public interface TaskCallback2 {

    void onMessage(SectionItems message);
    void onStarted();
}
