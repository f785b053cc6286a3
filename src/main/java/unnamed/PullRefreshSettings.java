package unnamed;

/** Whether a pull on a page starts a reload; on unless turned off. */
public final class PullRefreshSettings {
    public static final PullRefreshSettings instance = new PullRefreshSettings();

    public boolean enabled = true;
}
