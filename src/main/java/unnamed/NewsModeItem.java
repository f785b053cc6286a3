package unnamed;

/**
 * The news card of the cards settings (entry type 2): which news it shows, top news, standalone
 * news or both. An entry without a valid mode shows top news only.
 */
public class NewsModeItem extends AbstractFlagged {
    public final NewsDisplayMode mode;

    public NewsModeItem(NewsDisplayMode mode) {
        this.mode = mode;
    }
}
