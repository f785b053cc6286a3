package unnamed;

/**
 * Empty defaults. getThumbnailPath returns null where the other getters return "", so callers must
 * handle null there.
 */
public abstract class DefaultPageInfo extends FavoriteItem {

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getGuid() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getThumbnailPath() {
        return null;
    }

    @Override
    public boolean canChangeParent() {
        return false;
    }

    @Override
    public void setTitle(String title) { }

    @Override
    public boolean canBecomeFolder() {
        return false;
    }

    @Override
    public boolean canHaveChildren() {
        return false;
    }
}
