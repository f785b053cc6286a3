package com.leanplum;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.leanplum.callbacks.ActionCallback;
import com.leanplum.callbacks.StartCallback;
import com.leanplum.callbacks.VariablesChangedCallback;

/**
 * Stand-in for the Leanplum marketing SDK, whose served versions (4.3.1, 5.2.3, 5.4.0) lack the
 * trackLocal that the first commit calls. There is no Leanplum service behind it, so the SDK never
 * starts: a start handler hears at once that the start failed.
 */
public final class Leanplum {
    private static Context context;
    private static final Map<String, ActionCallback> actionResponders = new HashMap<>();

    private Leanplum() {
    }

    public static void setApplicationContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static void addStartResponseHandler(StartCallback handler) {
        handler.onResponse(false);
    }

    /** With no service the event goes nowhere. */
    public static void track(String event, Map<String, ?> params) {
    }

    /** With no service the locally tracked event goes nowhere either. */
    public static void trackLocal(String event, Map<String, ?> params) {
    }

    /** With no service the attributes go nowhere. */
    public static void setUserAttributes(Map<String, ?> attributes) {
    }

    /** Defines an action that named action arguments can run; the kind and arguments have no service to go to. */
    public static void defineAction(String name, int kind, ActionArgs args, ActionCallback responder) {
        actionResponders.put(name, responder);
    }

    static boolean runAction(ActionContext actionContext) {
        ActionCallback responder = actionResponders.get(actionContext.getActionName());
        return responder != null && responder.onResponse(actionContext);
    }

    /** With no service no variables or files are pending, so the handler hears at once. */
    public static void addOnceVariablesChangedAndNoDownloadsPendingHandler(VariablesChangedCallback handler) {
        handler.variablesChanged();
    }
}
