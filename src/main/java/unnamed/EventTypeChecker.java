/*
 * Reports whether an integer code is a known event type: codes 0 through 9 each map to an
 * EventType constant, and any other code maps to null and so yields false.
 */
package unnamed;

public final class EventTypeChecker implements TypeCodeVerifier {
    /**
     * One shared, stateless instance serves every caller.
     */
    public static final TypeCodeVerifier INSTANCE = new EventTypeChecker();

    @Override
    public final boolean isKnownType(int code) {
        EventType eventType;
        switch (code) {
            case 0:
                eventType = EventType.UNKNOWN;
                break;
            case 1:
                eventType = EventType.INIT;
                break;
            case 2:
                eventType = EventType.QUERY;
                break;
            case 3:
                eventType = EventType.TOUCH;
                break;
            case 4:
                eventType = EventType.CLICK;
                break;
            case 5:
                eventType = EventType.URL_CHECK;
                break;
            case 6:
                eventType = EventType.FIRST_QUERY;
                break;
            case 7:
                eventType = EventType.URL_CHANGE;
                break;
            case 8:
                eventType = EventType.JS_MESSAGE;
                break;
            case 9:
                eventType = EventType.UPDATE_CLICK_URL;
                break;
            default:
                eventType = null;
                break;
        }
        // For example, code 4 selects CLICK and returns true, while code 10 or -1 falls to the
        // default branch and returns false.
        return eventType != null;
    }
}
