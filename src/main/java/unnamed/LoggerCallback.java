package unnamed;

/**
 * Which stream a BaseLogger's records belong to.
 */
public enum LoggerCallback {
    OSP
}
