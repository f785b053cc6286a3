/*
 * IllegalArgumentException whose message puts the given sdk source name after a fixed prefix.
 */
package unnamed;

public class UnsupportedSdkSourceException extends IllegalArgumentException {
    public UnsupportedSdkSourceException(String sdkSource) {
        super(StringUtils.concat("known but unsupported sdk source: ", sdkSource));
    }
}
