/*
 * Holds one shared static logger created with a fixed tag.
 */
package unnamed;

public final class SignInLogHolder {
    public static TagLogger logger = new TagLogger("GoogleSignInCommon");
}
