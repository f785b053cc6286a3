/*
 * Merges new default event parameters into the persisted set, then sends the result to the
 * measurement service. Nothing happens unless both the feature switch and the config flag are on,
 * and a null bundle resets the persisted set to empty without sending anything. Otherwise each key
 * is checked and merged, the merged set is trimmed to the configured maximum, stored, and sent
 * with fresh app metadata through the service client.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * Stores a new set of default event parameters and forwards them to the measurement service.
 */
public final class DefaultParamsTask implements Runnable {
    public final MeasurementFrontend service;
    public final Bundle defaultParams;

    public DefaultParamsTask(MeasurementFrontend service, Bundle defaultParams) {
        this.service = service;
        this.defaultParams = defaultParams;
    }

    @Override
    public final void run() {
        MeasurementFrontend edit = this.service;
        Bundle defaultParams = this.defaultParams;
        // Both gates must pass; if either is off, the stored parameters stay unchanged.
        if (!DefaultParamsFeature.isEnabled()
                || !edit.component.config.isEnabled(MeasurementFlags.DEFAULT_EVENT_PARAMS)) {
            return;
        }
        if (defaultParams == null) {
            edit.getPersistedState().defaultEventParams.set(new Bundle());
            return;
        }
        // New values merge into the stored bundle, so stored keys absent from the new set are
        // kept.
        Bundle bundle = edit.getPersistedState().defaultEventParams.get();
        Iterator<String> it = defaultParams.keySet().iterator();
        // Loops until the iterator runs out; the else branch then finishes the task and returns.
        while (true) {
            if (it.hasNext()) {
                String key = it.next();
                Object obj = defaultParams.get(key);
                // Only String, Long, Double or null values go on; null falls through so that it
                // can remove the key below.
                if (!(obj instanceof String) && !(obj instanceof Long) && !(obj instanceof Double)) {
                    if (obj != null) {
                        edit.getUtils();
                        if (MeasurementUtils.isCollectionLike(obj)) {
                            edit.getUtils().reportError(27, null, null, 0);
                        }
                        edit.getLogger().warn.log("Invalid default event parameter type. Name, value", key, obj);
                        continue;
                    }
                }
                if (MeasurementUtils.isInvalidParamName(key)) {
                    edit.getLogger().warn.log("Invalid default event parameter name. Name", key);
                } else if (obj == null) {
                    // A null value deletes that key from the stored set.
                    bundle.remove(key);
                } else if (edit.getUtils().isValidParam("param", key, 100, obj)) {
                    edit.getUtils().putParam(bundle, key, obj);
                }
            } else {
                edit.getUtils();
                int t = edit.component.config.getMaxDefaultEventParams();
                // Keys are kept in sorted order up to the limit: with a limit of 2 and keys a, b,
                // c, only c is removed.
                if (bundle.size() > t) {
                    int i = 0;
                    for (String str : new TreeSet<>(bundle.keySet())) {
                        i++;
                        if (i > t) {
                            bundle.remove(str);
                        }
                    }
                    edit.getUtils().reportError(26, null, null, 0);
                    edit.getLogger().warn.log("Too many default event parameters set. Discarding beyond event parameter limit");
                }
                edit.getPersistedState().defaultEventParams.set(bundle);
                MeasurementServiceClient client = edit.getServiceClient();
                // Worker-thread and initialization checks run before the metadata is built and the
                // send task is queued.
                client.checkOnWorkerThread();
                client.checkInitialized();
                zzn appMetadata = client.createAppMetadata(false);
                client.runOnService(new SendDefaultParamsTask(client, bundle, appMetadata));
                return;
            }
        }
    }
}
