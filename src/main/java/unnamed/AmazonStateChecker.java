/*
 * Decides once, off the main thread, whether the package "com.amazon.aa" is installed with a
 * signing certificate whose SHA-256 hex equals a fixed digest, and stores the answer in
 * amazonSigned. A non-null pendingCallbacks list marks a check in flight: callbacks queue there
 * until onPostExecute drains them, while awaitAmazonSigned blocks on readyLatch instead. Events
 * are sent as Bundles through a ContentResolver call to that package's provider.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmazonStateChecker implements AmazonStateSource {
    public static final Uri CONTENT_URI = Uri.parse("content://com.amazon.aa");

    public final Context context;
    /**
     * Volatile because the background task writes it while other threads read it.
     */
    public volatile boolean amazonSigned;

    public CountDownLatch readyLatch;

    /**
     * Null when no check is running; then callers get amazonSigned at once.
     */
    public List<ResultCallback<Boolean>> pendingCallbacks;

    public AmazonStateChecker(Context context) {
        this.context = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startSignatureCheck();
        } else {
            // Below Lollipop no check runs: the zero-count latch never blocks and pendingCallbacks
            // stays null, so every caller sees false immediately.
            readyLatch = new CountDownLatch(0);
            amazonSigned = false;
        }
    }

    /**
     * Answers at once when idle; during a check the callback waits for onPostExecute, which
     * AsyncTask runs on the main thread.
     */
    public void addCallback(ResultCallback<Boolean> c) {
        if (pendingCallbacks == null) {
            c.onResult(amazonSigned);
        } else {
            pendingCallbacks.add(c);
        }
    }

    public final void startSignatureCheck() {
        // The list is created before the task starts, so callbacks added meanwhile are queued
        // rather than answered with a stale value.
        pendingCallbacks = new ArrayList<>();
        readyLatch = new CountDownLatch(1);
        TaskRunner3.execute(new SignatureCheckTask(), new Void[0]);
    }

    @SuppressLint("StaticFieldLeak")
    public class SignatureCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            byte[] amazonSignature = AppUtils.getPackageSignatureBytes(context, "com.amazon.aa");
            if (amazonSignature != null) {
                String sha256Hex = AppUtils.sha256Hex(amazonSignature);
                amazonSigned = "2f19adeb284eb36f7f07786152b9a1d14b21653203ad0b04ebbf9c73ab6d7625".equals(sha256Hex);
            } else {
                amazonSigned = false;
            }
            // Released only after amazonSigned is written, so awaitAmazonSigned never returns a
            // value from before this check.
            readyLatch.countDown();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            List<ResultCallback<Boolean>> pendingCallbacks = AmazonStateChecker.this.pendingCallbacks;
            // Cleared before calling out, so a callback that calls addCallback or requestReady
            // sees the check as finished; requestReady then starts a new check.
            AmazonStateChecker.this.pendingCallbacks = null;
            for (ResultCallback<Boolean> c : pendingCallbacks) {
                c.onResult(amazonSigned);
            }
        }
    }

    public boolean awaitAmazonSigned() {
        // Blocks the calling thread until the background task counts down; an interrupt ends the
        // wait early and returns the current value.
        if (pendingCallbacks != null) {
            try {
                readyLatch.await();
            } catch (InterruptedException suppressed) {}
        }
        return amazonSigned;
    }

    /**
     * While a check runs, queues onSignatureChecked so that, once it finishes, requestReady runs
     * again with pendingCallbacks null and starts a fresh check; when idle it starts one directly.
     */
    public void requestReady() {
        if (pendingCallbacks != null) {
            addCallback(this::onSignatureChecked);
        } else {
            startSignatureCheck();
        }
    }

    public void onSignatureChecked(Boolean signed) {
        requestReady();
    }

    public final void sendContentChanged(String url, List<Map<String, String>> urls) {
        Bundle state = StringUtils.bundleOf("url", url);
        // Each map becomes one JSON object, e.g. [{"a":"b"}], stored as a string under "meta";
        // with null urls only "url" is sent.
        if (urls != null) {
            JSONArray urlsArray = new JSONArray();
            for (Map<String, String> redirection : urls) {
                JSONObject redirect = new JSONObject();
                for (Map.Entry<String, String> entry : redirection.entrySet()) {
                    try {
                        redirect.put(entry.getKey(), entry.getValue());
                    } catch (JSONException ignored) {}
                }
                urlsArray.put(redirect);
            }
            state.putString("meta", urlsArray.toString());
        }
        sendEvent("CONTENT_CHANGED", state);
    }

    public final void sendEvent(String name, Bundle data) {
        Bundle event = StringUtils.bundleOf("event", name);
        if (data != null) {
            // With null data the event bundle carries only the "event" name.
            event.putBundle("contents", data);
        }
        context.getContentResolver().call(CONTENT_URI,
                "com.amazon.aa.ACTION_CONTENT_UPDATE", null, event);
    }

    public void sendContentHidden() {
        // Sends only when the signature matched, waiting for a running check first.
        if (!awaitAmazonSigned()) return;
        sendEvent("CONTENT_HIDDEN", null);
    }
}
