package unnamed;

/**
 * Receives the related articles a request delivers, or notice that it failed.
 */
public interface TaskCallback2 {

    void onMessage(SectionItems message);
    void onFailed();
}
