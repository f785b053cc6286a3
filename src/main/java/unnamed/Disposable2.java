package unnamed;

/**
 * Declares one no-argument, no-result method, dispose, for implementers to provide.
 */
public interface Disposable2 {

    void dispose();

}
