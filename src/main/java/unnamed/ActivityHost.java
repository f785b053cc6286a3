package unnamed;

/**
 * The main activity as seen by the parts of the UI that it hosts: the popup prompts, the in-app
 * update flow and the slide-in popups hold it under this type.
 */
public interface ActivityHost {
    default ActivitySettings getSettings() {
        return new ActivitySettings();
    }
}
