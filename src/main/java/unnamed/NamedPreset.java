/*
 * Abstract Fragment2 holding a title and detail; subclasses implement addToFeed and
 * removeFromFeed.
 */
package unnamed;

public abstract class NamedPreset extends Fragment2 {
    public final String detail;
    public final String title;

    public NamedPreset(String title, String detail) {
        super(true);
        this.title = title;
        this.detail = detail;
    }

    public abstract void removeFromFeed();

    public abstract void addToFeed();
}
