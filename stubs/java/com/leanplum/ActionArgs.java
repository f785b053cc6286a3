package com.leanplum;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Leanplum SDK's action arguments: the named arguments of a defined action with
 * their default values.
 */
public class ActionArgs {
    final Map<String, Object> defaults = new LinkedHashMap<>();

    public ActionArgs with(String name, Object defaultValue) {
        defaults.put(name, defaultValue);
        return this;
    }

    /** A file argument; its default is the file name. */
    public ActionArgs withFile(String name, String defaultFilename) {
        return with(name, defaultFilename);
    }

    /** An argument naming another action to run; its default is that action's name. */
    public ActionArgs withAction(String name, String defaultAction) {
        return with(name, defaultAction);
    }
}
