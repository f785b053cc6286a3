package unnamed;

/** Whether the user has turned the shopping assistant integration on. */
public interface AmazonSettings {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
