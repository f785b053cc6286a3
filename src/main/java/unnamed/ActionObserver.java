package unnamed;

/**
 * Receives the one-off actions a view model sends to its screen (errors, messages, navigation).
 */
public interface ActionObserver {
    void onAction(Object action);
}
