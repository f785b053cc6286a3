package unnamed;

import java.io.File;

/**
 * What a profile upload sends: {@link #enabled} asks the server to drop the avatar, else
 * {@link #directory} is the new avatar file (null keeps it); null texts are not sent.
 */
public final class ProfileUpdateOptions {
    public final boolean enabled;
    public final File directory;
    public final String name;
    public final String mimeType;
    public final String prefix;
    public final String suffix;

    public ProfileUpdateOptions(boolean enabled, File directory, String name, String mimeType,
            String prefix, String suffix) {
        this.enabled = enabled;
        this.directory = directory;
        this.name = name;
        this.mimeType = mimeType;
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
