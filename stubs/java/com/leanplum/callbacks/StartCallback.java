package com.leanplum.callbacks;

/**
 * Stand-in for the Leanplum SDK's start callback: told whether the SDK started.
 */
public abstract class StartCallback {
    public abstract void onResponse(boolean success);
}
