package unnamed;

/**
 * What a section does on start and stop unless it needs more: sections are loaded and refreshed
 * on activate/resume, so start and stop leave them as they are.
 */
public final class SectionLifecycleDefaults {
    private SectionLifecycleDefaults() {
    }

    public static void onStart(SectionLifecycle section) {
    }

    public static void onStop(SectionLifecycle section) {
    }
}
