/*
 * Exposes one shared instance as NO_OP, typed as a raw ResultCallback, for CallResult results.
 */
package unnamed;

public final class NoOpCallback implements ResultCallback<CallResult> {

    public static final ResultCallback NO_OP = new NoOpCallback();

    @Override
    public final void onResult(final CallResult result) {
        if (result != null) {
            throw null;
        }
        throw null;
    }
}
