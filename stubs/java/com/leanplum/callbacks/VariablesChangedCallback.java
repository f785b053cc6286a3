package com.leanplum.callbacks;

/**
 * Stand-in for the Leanplum SDK's variables callback: told when the variables are ready.
 */
public abstract class VariablesChangedCallback {
    public abstract void variablesChanged();
}
