/*
 * Base for Play services lifecycle callbacks that are bound to a LifecycleFragment and also react
 * to a cancelled dialog; concrete subclasses must supply onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class DialogLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    protected DialogLifecycleCallback(LifecycleFragment fragment) {
        super(fragment);
    }

}
