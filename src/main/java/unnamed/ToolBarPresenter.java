package unnamed;

/**
 * A presenter that drives a toolbar (the comment toolbar's presenter implements it).
 */
public interface ToolBarPresenter {
}
