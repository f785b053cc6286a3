package unnamed;

/**
 * Empty defaults. getMessage returns null where the other getters return "", so callers must
 * handle null there.
 */
public abstract class DefaultPageInfo extends FavoriteItem {

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public void setSource(String source) { }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isOffline() {
        return false;
    }
}
