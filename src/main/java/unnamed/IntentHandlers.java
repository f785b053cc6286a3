package unnamed;

import android.content.Intent;

/**
 * Intents that are taken without doing anything: one already handled outside the browser
 * (ExternalUrlHandler2's mark) resolves to a no-op, so no later resolver acts on it again.
 */
public final class IntentHandlers {
    private IntentHandlers() {
    }

    public static IntentRouter.IntentAction resolve(Intent intent) {
        return ExternalUrlHandler2.isExternallyHandled(intent) ? new IntentRouter.NoOpAction() : null;
    }
}
