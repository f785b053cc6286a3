package unnamed;

import java.util.List;

/**
 * The rows of a titled news section and the page state they are shown with.
 */
public class SectionContent {
    public final List<ListItem2> items;
    public final ItemStateController pageBuilder;

    public SectionContent(List<ListItem2> items, ItemStateController pageBuilder) {
        this.items = items;
        this.pageBuilder = pageBuilder;
    }
}
