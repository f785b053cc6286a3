/*
 * Declares a handler attached to a menu builder, plus sessions that bind routes.
 */
package unnamed;

public interface ConnectionHandler {

    interface Session {

        void bindRoute(u2 route, int index);

        boolean isConnected();

        u2 getRoute();
    }

    void attach(MenuBuilder menuBuilder);
}
