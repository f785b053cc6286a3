/*
 * Four states of a push registration: idle, register, unregister, update.
 */
package unnamed;

public enum PushRegistrationState {
    IDLE,
    REGISTER,
    UNREGISTER,
    UPDATE
}
