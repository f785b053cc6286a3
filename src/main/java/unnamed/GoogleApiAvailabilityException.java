/*
 * Exception holding one ConnectionResult per API key from an availability request.
 * getConnectionResult looks up the result for one API's key and rejects APIs absent from the map,
 * while getMessage summarises every entry in one line.
 */
package unnamed;

import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Iterator;

public class GoogleApiAvailabilityException extends Exception {
    public final ArrayMap<ApiKey<?>, ConnectionResult> resultMap;

    public GoogleApiAvailabilityException(ArrayMap<ApiKey<?>,ConnectionResult> map){
        this.resultMap = map;
    }

    public ConnectionResult getConnectionResult(GoogleApi<? extends GoogleApi.ApiOptions> api){
        ApiKey<? extends GoogleApi.ApiOptions> key = api.apiKey;
        // A key without an entry fails this check, so the second lookup below only runs for APIs
        // that were part of the request.
        Preconditions.checkArgument(resultMap.get(key) != null,
                "The given API was not part of the availability request.");
        return resultMap.get(key);
    }

    @Override
    public String getMessage() {
        ArrayList<String> list = new ArrayList<>();
        // Stays true unless some entry reports success, and this picks the opening sentence; an
        // empty map also keeps it true and yields "None of the queried APIs are available. " with
        // nothing after it.
        boolean noneAvailable = true;
        Iterator it = this.resultMap.keySet().iterator();
        while (true) {
            Iterator keyIterator = it;
            if (!keyIterator.hasNext()) {
                break;
            }
            ApiKey<?> key = (ApiKey) keyIterator.next();
            ConnectionResult connectionResult = (ConnectionResult) this.resultMap.get(key);
            if (connectionResult.isSuccess()) {
                noneAvailable = false;
            }
            String name = key.api.name;
            String valueOf = String.valueOf(connectionResult);
            // Each entry becomes "name: result", joined later with "; "; the builder is presized
            // to the name length, plus two for ": ", plus the result text length.
            list.add(new StringBuilder(String.valueOf(name).length() + 2 + valueOf.length()).append(name).append(": ").append(valueOf).toString());
        }
        StringBuilder sb = new StringBuilder();
        if (noneAvailable) {
            sb.append("None of the queried APIs are available. ");
        } else {
            sb.append("Some of the queried APIs are unavailable. ");
        }
        sb.append(TextUtils.join("; ", list));
        return sb.toString();
    }
}
