package unnamed;

/**
 * What the crash reports tell of the ads stack: its version name and its config's version.
 */
public class AdsInfo {
    public final AdsFacade facade;

    public AdsInfo(AdsFacade facade) {
        this.facade = facade;
    }

    public String getAdVersion() {
        return facade.getName();
    }

    public String getAdServerGroup() {
        return String.valueOf(facade.getConfigVersion());
    }
}
