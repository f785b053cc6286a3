package unnamed;

/**
 * A feed holder that is told which host shows its page (see {@link PageFactory.Host}); a null host
 * means none.
 */
public interface HostAwareViewHolder {
    void setHost(PageFactory.Host host);
}
