package unnamed;

/**
 * The bound ad-shield client that the click tracker asks to process ad clicks.
 */
public final class RemoteServiceHolder {
    public final AdShieldClient service;

    public RemoteServiceHolder(AdShieldClient service) {
        this.service = service;
    }
}
