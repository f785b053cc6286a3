package unnamed;

import com.opera.android.amazon.EnableAmazonAssistantDialogSheet;

/** Hands the answer of the enable-assistant sheet to the integration's callback. */
public class AmazonDialogListener implements EnableAmazonAssistantDialogSheet.DialogListener {
    public final ActivityWatcher watcher;
    public final ResultCallback<LifecycleListenerSet.DialogResult> callback;

    public AmazonDialogListener(ActivityWatcher watcher,
            ResultCallback<LifecycleListenerSet.DialogResult> callback) {
        this.watcher = watcher;
        this.callback = callback;
    }
}
