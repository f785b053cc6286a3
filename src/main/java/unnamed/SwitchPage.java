package unnamed;

/**
 * A page of the switcher whose image children keep their aspect ratio.
 */
public interface SwitchPage {
}
