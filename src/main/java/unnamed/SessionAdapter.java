/*
 * Maps SessionData to SessionData, adding nothing to the ValueMapper base.
 */
package unnamed;

public final class SessionAdapter extends ValueMapper<SessionData, SessionData> {
}
