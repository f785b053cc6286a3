package unnamed;

/**
 * A part of the main activity that lives as long as the activity.
 */
public interface ActivityComponent {
}
