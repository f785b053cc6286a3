package com.leanplum.callbacks;

import com.leanplum.ActionContext;

/**
 * Stand-in for the Leanplum SDK's action responder: runs a defined action, returning whether it
 * was handled.
 */
public abstract class ActionCallback {
    public abstract boolean onResponse(ActionContext context);
}
