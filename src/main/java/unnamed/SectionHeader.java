package unnamed;

/**
 * Header row of a section of the comment list ("hot", "latest").
 */
public class SectionHeader extends ListEntry {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final String name;

    public SectionHeader(String name) {
        this.name = name;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public Object getData() {
        return name;
    }
}
