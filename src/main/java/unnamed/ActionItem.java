package unnamed;

/**
 * One action of a fragment's action bar: its glyph (a string resource) and the id that
 * onActionSelected receives when it is chosen.
 */
public class ActionItem {
    public final int glyph;
    public final int id;

    public ActionItem(int glyph, int id) {
        this.glyph = glyph;
        this.id = id;
    }
}
