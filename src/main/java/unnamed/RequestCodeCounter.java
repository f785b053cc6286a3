package unnamed;

/**
 * The counter the document pickers draw their request codes from, shared by all of them.
 */
public final class RequestCodeCounter {
    public static int next;

    private RequestCodeCounter() {
    }
}
