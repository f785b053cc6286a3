/*
 * Immutable holder for one session reference given at construction.
 */
package unnamed;

public final class SessionHolder {
   public final Session session;

   public SessionHolder(Session session) {
      this.session = session;
   }
}
