/*
 * Contract for items that expose a string id and a selected flag.
 */
package unnamed;

public interface Selectable {

    String getId();

    boolean isSelected();
}
