/*
 * Shared marker constants: four TextValue objects labelled with their names and one
 * PlaceholderValue, each created once when the class loads.
 */
package unnamed;

public final class SelectionSentinels {

    public static final Object notSelected = new TextValue("NOT_SELECTED");

    public static final Object alreadySelected = new TextValue("ALREADY_SELECTED");

    public static final Object undecided = new TextValue("UNDECIDED");

    public static final Object resumed = new TextValue("RESUMED");

    public static final PlaceholderValue placeholderInstance = new PlaceholderValue();
}
