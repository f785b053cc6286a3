package unnamed;

/** Work queued by TaskDispatcher under a name; it gets the name when it runs. */
public interface DispatchTask {
    void run(String name);
}
