/*
 * Immutable holder for a key, a value and a secure flag, all fixed at construction.
 */
package unnamed;

public class AuthInfo {

    public final String key;
    
    public final boolean secure;
    
    public final String value;

    public AuthInfo(String key, String value, String minVersionString, String maxVersionString,
            boolean secure) {
        this.key = key;
        this.value = value;
        this.secure = secure;
    }
}
