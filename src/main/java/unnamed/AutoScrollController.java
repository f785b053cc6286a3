package unnamed;

/** Scrolls a list step by step while a drag sits at its edge. */
public interface AutoScrollController {
    void start(boolean up);

    void stop();
}
