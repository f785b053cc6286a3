package unnamed;

/** Changes the state of a toggleable item (and whatever the item stands for). */
public interface ToggleController {
    void setToggled(ToggleableItem item, boolean toggled);
}
