package unnamed;

import java.util.List;

/**
 * The user-agent spoofing config pushed to the client: its non-blank entries, in the order sent.
 */
public final class SpoofingConfig {
    public final List<String> entries;

    public SpoofingConfig(List<String> entries) {
        this.entries = entries;
    }
}
