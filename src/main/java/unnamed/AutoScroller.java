package unnamed;

/** Scrolls a view on its own while a drag rests near one of its edges. */
public interface AutoScroller {
    /** Starts scrolling if it is not running; reverse scrolls towards the start. */
    void setReverse(boolean reverse);

    void stop();
}
