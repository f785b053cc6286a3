package org.chromium.base;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the native host's command line: the switches the process runs with. Only the Java
 * side exists here: switches appended are kept in a map, and no native command line takes over.
 * Its members carry the short names its callers use.
 */
public abstract class CommandLine {
    /** The process's command line, once one is set. */
    public static final AtomicReference<CommandLine> a = new AtomicReference<>();

    /** The process's command line. */
    public static CommandLine b() {
        return a.get();
    }

    /** With no native command line there is nothing to reset. */
    public static void nativeReset() {
    }

    /** Adds a switch without a value. */
    public abstract void a(String name);

    /** Whether the switch was given. */
    public abstract boolean c(String name);

    /** Whether the switches live in native code; never here. */
    public abstract boolean d();

    /** The command line kept in Java, started from the given arguments (none when null). */
    public static class a extends CommandLine {
        private final Map<String, String> switches = new HashMap<>();

        public a(String[] args) {
            if (args != null) {
                for (String arg : args) {
                    if (arg.startsWith("--")) {
                        int eq = arg.indexOf('=');
                        switches.put(eq < 0 ? arg.substring(2) : arg.substring(2, eq), eq < 0 ? "" : arg.substring(eq + 1));
                    }
                }
            }
        }

        @Override
        public void a(String name) {
            switches.put(name, "");
        }

        @Override
        public boolean c(String name) {
            return switches.containsKey(name);
        }

        @Override
        public boolean d() {
            return false;
        }
    }
}
