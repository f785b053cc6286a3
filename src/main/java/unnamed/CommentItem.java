/*
 * Comment row holding its text and author; countChildren reports the same id for every instance,
 * and that id is drawn once when the class loads.
 */
package unnamed;

public class CommentItem extends ListItem2 {
    public static final int VIEW_TYPE = NotificationHelper.nextId();
    public String text;
    public SectionContent author;

    public CommentItem(String text, SectionContent author) {
        this.text = text;
        this.author = author;
    }

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }
}
