/*
 * Single-method callback that hands a TokenHolder to its implementer.
 */
package unnamed;

public interface OnResultListener {
    void onResult(TokenHolder token);
}
