package unnamed;

/**
 * Measurement flags for the app info "modified" setting.
 */
public interface ModifiedFlags {
    boolean isEnabledByDefault();

    boolean isAppInfoModifiedEnabled();
}
