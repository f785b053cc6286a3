package com.leanplum;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Leanplum SDK's action context: an action's name, its arguments and the message
 * it came with. A named action argument runs through the responder defined for it with
 * {@link Leanplum#defineAction}; with no Leanplum service there is nothing to sync or track.
 */
public class ActionContext {
    private final String name;
    private final Map<String, Object> args;
    private final String messageId;

    public ActionContext(String name, Map<String, Object> args, String messageId) {
        this.name = name;
        this.args = args != null ? args : new HashMap<>();
        this.messageId = messageId;
    }

    public String getActionName() {
        return name;
    }

    public String stringNamed(String name) {
        Object value = args.get(name);
        return value != null ? value.toString() : null;
    }

    /** The file a file argument names, opened; null when the argument or its file is missing. */
    public java.io.InputStream streamNamed(String name) {
        String path = stringNamed(name);
        if (path == null || path.isEmpty() || !new java.io.File(path).isFile()) {
            return null;
        }
        try {
            return new java.io.FileInputStream(path);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** With no service, there are no realtime updates to stop. */
    public void preventRealtimeUpdating() {
    }

    /** With no service, the arguments stay as given. */
    public void update() {
    }

    public void runActionNamed(String name) {
        Object value = args.get(name);
        String actionName = null;
        Map<String, Object> actionArgs = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                actionArgs.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            Object actionNameValue = actionArgs.get("__name__");
            actionName = actionNameValue != null ? actionNameValue.toString() : null;
        } else if (value != null) {
            actionName = value.toString();
        }
        if (actionName != null && !actionName.isEmpty()) {
            Leanplum.runAction(new ActionContext(actionName, actionArgs, messageId));
        }
    }

    /** With no service, running the action is all there is to tracking it. */
    public void runTrackedActionNamed(String name) {
        runActionNamed(name);
    }
}
