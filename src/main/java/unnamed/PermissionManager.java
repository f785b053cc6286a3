/*
 * Coordinates Android runtime permission requests per permission string and delivers each result
 * to callbacks. Requests for a permission that is already pending join a list and share that
 * list's request code, so only the first one leads to a dialog or system prompt. finishRequest
 * empties the list and notifies. A per-permission counter in the preferences records how often
 * prompting started; it chooses between a direct request and a "missing permission" dialog and is
 * reset on grant. listener must be set, and be a PermissionHost with an Activity context, before
 * any request.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager {
    /**
     * While null, requestPermission does nothing; other methods cast it to PermissionHost to reach
     * its context.
     */
    public PermissionRationale listener;
    public final SharedPreferences prefs;
    /**
     * Requests waiting for a system result, keyed by permission; the first entry's request code is
     * shared by the rest.
     */
    public final Map<String, List<PendingRequest>> pendingRequests;
    /**
     * Long-lived callbacks per permission, notified on every result, unlike the one-shot callbacks
     * held by pending requests.
     */
    public final Map<String, ListenerList<PermissionCallback>> callbacks;
    /**
     * Static, so request codes advance across all instances.
     */
    public static int nextRequestCode;

    public PermissionManager(SharedPreferences prefs) {
        this.pendingRequests = new HashMap<String, List<PendingRequest>>();
        this.callbacks = new HashMap<String, ListenerList<PermissionCallback>>();
        this.prefs = prefs;
    }

    public void addCallback(final String permission, final PermissionCallback callback) {
        ListenerList<PermissionCallback> list = this.callbacks.get(permission);
        if (list == null) {
            list = new ListenerList<PermissionCallback>();
            this.callbacks.put(permission, list);
        }
        list.add(callback);
    }

    public final void notifyResults(final String permission, final List<unnamed.PermissionCallback> list, final boolean granted) {
        // On grant, the request counter is reset so a later request counts from 1 again; the check
        // avoids a write when it is already 0.
        if (granted && this.prefs.getInt(permission, 0) != 0) {
            StringUtils.putInt(this.prefs, permission, 0);
        }
        // The one-shot request callbacks run first, then the registered callbacks for the
        // permission.
        final Iterator<unnamed.PermissionCallback> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPermissionResult(granted);
        }
        final ListenerList<PermissionCallback> listeners = this.callbacks.get(permission);
        if (listeners != null) {
            final Iterator<PermissionCallback> iterator2 = listeners.iterator();
            while (iterator2.hasNext()) {
                iterator2.next().onResult(granted);
            }
        }
    }

    public final void finishRequest(final String permission, final boolean granted) {
        final List<PendingRequest> list = this.pendingRequests.get(permission);
        // With nothing pending, an empty list is used, so the registered callbacks are still
        // notified.
        final List<unnamed.PermissionCallback> requestCallbacks = (list == null) ? Collections.emptyList() : new ArrayList<unnamed.PermissionCallback>(list.size());
        if (list != null) {
            final Iterator<PendingRequest> iterator = list.iterator();
            while (iterator.hasNext()) {
                requestCallbacks.add(iterator.next().callback);
            }
            // The entry is removed before notifying, so a request made from inside a callback
            // starts a fresh list and prompt.
            this.pendingRequests.remove(permission);
        }
        this.notifyResults(permission, requestCallbacks, granted);
    }

    public boolean hasStoragePermission() {
        return this.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Checks against the application-wide AppContext.context rather than the host activity.
     */
    public boolean hasPermission(final String permission) {
        try {
            // A runtime failure during the check counts as not granted.
            return ContextCompat.checkSelfPermission(AppContext.context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        catch (RuntimeException ex) {
            return false;
        }
    }

    public void requestPermission(final String s, final unnamed.PermissionCallback permissionGrantCallback, final int deniedRes) {
        // Without a listener the call is dropped and the callback is never invoked.
        if (this.listener == null) {
            return;
        }
        if (this.hasPermission(s)) {
            // Already granted: the callback is answered at once, and the stored counter is reset.
            this.notifyResults(s, Collections.singletonList(permissionGrantCallback), true);
        }
        else {
            final List<PendingRequest> list = this.pendingRequests.get(s);
            // A new list takes the next code in 100..199, for example nextRequestCode 105 gives
            // 105 % 100 + 100 = 105; a joining request reuses the list's first code.
            final PendingRequest pendingRequest = new PendingRequest(s, (list == null || list.isEmpty()) ? (PermissionManager.nextRequestCode++ % 100 + 100) : list.get(0).requestCode, permissionGrantCallback, 0, 0, deniedRes);
            final List<PendingRequest> list2 = this.pendingRequests.get(s);
            if (list2 != null && !list2.isEmpty()) {
                // Joining an existing list starts no new prompt; this request is answered when
                // finishRequest runs for the permission.
                list2.add(pendingRequest);
            }
            else {
                List<PendingRequest> list3;
                if ((list3 = list2) == null) {
                    list3 = new ArrayList<PendingRequest>(1);
                    this.pendingRequests.put(s, list3);
                }
                list3.add(pendingRequest);
                final String permission = pendingRequest.permission;
                final int requestCode = pendingRequest.requestCode;
                // Counts prompt starts per permission; the first request ever gives 1.
                final int requestCount = this.prefs.getInt(permission, 0) + 1;
                StringUtils.putInt(this.prefs, permission, requestCount);
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) ((PermissionHost)this.listener).context, permission)) {
                    // A rationale dialog appears only when the request carries a rationale
                    // message; otherwise the system is asked directly.
                    if (pendingRequest.rationaleRes != 0) {
                        final Context context = ((PermissionHost)this.listener).context;
                        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                        final int titleRes = pendingRequest.titleRes;
                        String title;
                        if (titleRes != 0) {
                            title = context.getString(titleRes);
                        }
                        else {
                            // Without a title resource, the dialog's title is empty.
                            title = "";
                        }
                        alertDialogBuilder.setTitle(title);
                        alertDialogBuilder.setMessageText(context.getString(pendingRequest.rationaleRes));
                        alertDialogBuilder.setPositiveButton(R.string.ok_button, new PositiveClickListener(this, pendingRequest));
                        alertDialogBuilder.setOnCancelListener(new DialogCancelListener(this, pendingRequest));
                        alertDialogBuilder.setCanceledOnTouchOutside(true);
                        alertDialogBuilder.show();
                    }
                    else {
                        this.requestPermissionNow(permission, requestCode);
                    }
                }
                else if (requestCount != 1) {
                    final Context context = ((PermissionHost)this.listener).context;
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(R.string.missing_permission_title);
                    alertDialogBuilder.setMessageText(context.getString(pendingRequest.deniedRes));
                    alertDialogBuilder.setPositiveButton(R.string.missing_permission_ok_button, new MissingPermissionOkListener(this, pendingRequest));
                    alertDialogBuilder.setOnCancelListener(new MissingPermissionCancelListener(this, pendingRequest));
                    alertDialogBuilder.setCanceledOnTouchOutside(true);
                    alertDialogBuilder.show();
                }
                else {
                    this.requestPermissionNow(permission, requestCode);
                }
            }
        }
    }

    public void requestStoragePermission(final unnamed.PermissionCallback permissionGrantCallback) {
        this.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", permissionGrantCallback, R.string.missing_storage_permission);
    }

    public final void requestPermissionNow(final String permission, final int requestCode) {
        // Asks for a single permission; the activity receives the result under requestCode.
        ActivityCompat.requestPermissions((Activity) ((PermissionHost)this.listener).context, new String[] { permission }, requestCode);
    }

    /**
     * Opens the given settings action for this app's package URI, taken from the host context.
     */
    public void openAppSettings(final String action) {
        final PermissionHost host = (PermissionHost)this.listener;
        try {
            final Intent intent = new Intent(action);
            intent.setData(Uri.parse("package:" + host.context.getPackageName()));
            host.context.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
        }
    }

    public interface PermissionCallback
    {
        void onResult(final boolean p0);
    }

    public interface PermissionRationale
    {
    }
}
