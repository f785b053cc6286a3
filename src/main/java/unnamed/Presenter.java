/*
 * Base for classes that present a media item with a browser context fixed at construction.
 */
package unnamed;

public abstract class Presenter
{
    public final BrowserContext handle;
    
    public Presenter(final BrowserContext handle) {
        this.handle = handle;
    }
    
    public abstract void present(final BaseMediaItem item);
}
