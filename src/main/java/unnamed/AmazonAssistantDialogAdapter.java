/*
 * Implements the enable-dialog sheet's DialogListener and keeps the ResultCallback passed at
 * construction in host.
 */
package unnamed;

import com.opera.android.amazon.EnableAmazonAssistantDialogSheet;

public class AmazonAssistantDialogAdapter implements EnableAmazonAssistantDialogSheet.DialogListener {

    public final ResultCallback host;

    public AmazonAssistantDialogAdapter(ActivityWatcher mActivityWatcher, ResultCallback host) {
        this.host = host;
    }

}
