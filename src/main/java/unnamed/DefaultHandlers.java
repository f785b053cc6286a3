/*
 * Holds a shared array of one PrimaryHandler and one SecondaryHandler.
 */
package unnamed;

public final class DefaultHandlers {
    public static final BaseHandler[] handlers = {new PrimaryHandler(BaseHandler.parse("")),
            new SecondaryHandler(BaseHandler.parse(""))};
}
