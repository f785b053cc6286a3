package com.opera.android;

/**
 * The operations that the program's protected (test and diagnostics) intents ask for. Each one is
 * posted on the event bus as its own type; the screens that act on one subscribe to it.
 */
public final class ProtectedIntentHandler {
    private ProtectedIntentHandler() {
    }

    /** Makes the program crash on purpose, to test crash reporting. */
    public static final class CrashOnDemandOperation {
    }

    /** Asks for memory to be trimmed as if the system were out of it. */
    public static final class TrimMemoryCompletelyOperation {
    }

    /** Turns the pixelized rendering mode on or off. */
    public static final class PixelizeModeOperation {
    }

    /** From now on no rating or default-browser prompt is shown. */
    public static final class SuppressEngagementPrompts {
    }

    /** From now on no hint is shown. */
    public static final class SuppressHintsOperation {
    }

    /** Completes the whole onboarding at once, as if the user had gone through it. */
    public static final class DismissIntroOperation {
    }

    /** Forces the startup screens that a test wants to run through. */
    public static final class StartupTestOperation {
        public enum Step {
            EULA_AND_NO_LANGUAGE_SELECTION,
            EULA_AND_LANAGUAGE_SELECTION
        }

        public final Step step;

        public StartupTestOperation(Step step) {
            this.step = step;
        }
    }
}
