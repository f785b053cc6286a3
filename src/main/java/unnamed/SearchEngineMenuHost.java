package unnamed;

/** Owns the search engine menu; controller.menuCallback is set while the menu shows. */
public class SearchEngineMenuHost implements SearchEngineMenu.MenuOwner {
    public final Controller controller = new Controller();

    public static class Controller {
        public SearchEngineMenu.MenuCallback menuCallback;
    }
}
