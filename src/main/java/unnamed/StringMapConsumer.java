package unnamed;

import java.util.Map;

/** Named handler that receives a map of strings. */
public abstract class StringMapConsumer extends NamedHandler {

    /**
     * @param actionName name passed to the base handler
     */
    public StringMapConsumer(String actionName) {
        // Subclasses supply only the name. Dispatch by that name is left to the base handler.
        super(actionName);
    }

    /**
     * @param data the received map
     */
    public abstract void consume(Map<String, String> data);
}
