/*
 * Declares no members, so all of its behavior comes from BaseResultHolder.
 */
package unnamed;

public class SignInResultHolder extends BaseResultHolder {
}
