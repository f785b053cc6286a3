/*
 * Maps two capability values to a script level: NONE unless javaCapability is 2, then ALL if
 * allCapability is also 2, otherwise JAVA_ONLY.
 */
package unnamed;

public enum ScriptMode {
    NONE, JAVA_ONLY, ALL;

    public static ScriptMode fromFlags(Capabilities mDecorations) {
        boolean isJavaAllowed = mDecorations.javaCapability == 2;
        boolean isAllAllowed = mDecorations.allCapability == 2;
        if (!isJavaAllowed) {
            return NONE;
        }
        return isAllAllowed ? ALL : JAVA_ONLY;
    }
}
