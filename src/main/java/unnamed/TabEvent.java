package unnamed;

/**
 * Base of the events that concern one tab: carries the tab they are about.
 */
public class TabEvent {
    public final Tab tab;

    public TabEvent(Tab tab) {
        this.tab = tab;
    }
}
