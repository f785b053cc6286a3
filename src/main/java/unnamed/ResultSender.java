/*
 * Delivers a list result for a parent id to one connection's callbacks. The result is dropped when
 * the registry no longer maps that connection's key to this record, which discards replies for
 * connections that were replaced or removed. Otherwise the list may be filtered by the options and
 * is sent through notifyChildrenChanged.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

public class ResultSender extends BinderRegistry.ResultCallback {
    public final BinderRegistry.ConnectionRecord record;
    public final String parentId;
    public final Bundle options;
    public final Bundle notifyOptions;
    public final BinderRegistry service;

    public ResultSender(BinderRegistry service, Object context, BinderRegistry.ConnectionRecord record, String parentId, Bundle options, Bundle notifyOptions) {
        super(context);
        this.service = service;
        this.record = record;
        this.parentId = parentId;
        this.options = options;
        this.notifyOptions = notifyOptions;
    }

    @Override
    public void onResult(Object result) {
        List items = (List) result;
        // Reference comparison: a new record under the same key also counts as a mismatch.
        if (this.service.connections.get(((BinderRegistry.ServiceCallbacksImpl) this.record.holder).getKey()) != this.record) {
            if (BinderRegistry.DEBUG) {
                String componentName = this.record.componentName;
            }
            return;
        }
        // Bit 1 of the inherited flags turns on filtering by the stored options.
        if ((this.flags & 1) != 0) {
            items = this.service.filterList(items, this.options);
        }
        try {
            ((BinderRegistry.ServiceCallbacksImpl) this.record.holder).notifyChildrenChanged(this.parentId, items, this.options, this.notifyOptions);
        } catch (RemoteException e) {
            // A remote failure ends the call quietly; the caller gets no error.
            String componentName = this.record.componentName;
        }
    }
}
