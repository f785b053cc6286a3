package unnamed;

import android.text.TextUtils;

/**
 * Result of a resent request of the ad SDK's retry data (AdBidManager): a failed request is stored
 * again with one try less, until none is left.
 */
public class CreativeRetryCallback implements ResultCallback4<Object> {
    public static final String KEY = "NewCreativeTypeRetryData";

    public final String[] parts;
    public final String url;
    public final String body;

    public CreativeRetryCallback(String[] parts, String url, String body) {
        this.parts = parts;
        this.url = url;
        this.body = body;
    }

    @Override
    public void onError(int code, String message) {
        int triesLeft = Integer.parseInt(parts[2]) - 1;
        if (triesLeft <= 0) {
            return;
        }
        String entry = url + "NewCreativeType" + body + "NewCreativeType" + triesLeft;
        String stored = IntentUtil.getString(null, KEY);
        IntentUtil.putString(KEY, TextUtils.isEmpty(stored) ? entry : stored + "PlaceHolder" + entry);
    }

    @Override
    public void onResult(Object result) {
    }
}
