/*
 * Receives the outcome of a load: onResourceReady with the RegistrationState, or onLoadFailed with
 * the state and the exception; each returns a boolean to its caller.
 */
package unnamed;

public interface LoadCallback4 {

    boolean onResourceReady(RegistrationState state);

    boolean onLoadFailed(RegistrationState state, Exception exception);
}
