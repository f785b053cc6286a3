package unnamed;

/**
 * A row of the comment list: its view type, and the data it shows (a comment, a section name...).
 */
public abstract class ListEntry extends ListItem2 {
    public abstract int getViewType();

    public abstract Object getData();

    @Override
    public int countChildren() {
        return getViewType();
    }
}
