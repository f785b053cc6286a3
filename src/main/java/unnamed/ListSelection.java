/*
 * Queues request-timing events, keeps them on disk between runs and uploads them in batches to a
 * news feed host. The constructor asks the config source for host settings and starts
 * LoadEventsTask on the disk executor. The batcher is scheduled once both the stored events are
 * loaded and a config has arrived, whichever comes second. When message 1 reaches the main-thread
 * handler, the queued events are copied into pendingEvents and sent as one JSON body.
 * scheduleRetry and message 2 collapse a burst of changes into one delayed SaveEventsTask that
 * rewrites the file.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSelection {

    public static final long ONE_MINUTE_MS = TimeUnit.MINUTES.toMillis(1);
    public static final long FIVE_MINUTES_MS = TimeUnit.MINUTES.toMillis(5);
    public static final long THIRTY_SECONDS_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Runs on the main looper, so the handler and the tasks' onPostExecute callbacks touch these
     * fields from the same thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // Upload the queued events
                    // An upload runs only after the disk load has finished, a config is known and
                    // no earlier batch is still pending.
                    if (loaded && config != null && pendingEvents == null) {
                        if (events.buffer.isEmpty()) {
                            // Nothing queued: the pending run is dropped instead of sending an
                            // empty upload.
                            batcher.reset();
                        } else {
                            // The snapshot is the batch that gets sent. It stays in pendingEvents
                            // and blocks new uploads while it is non-null.
                            pendingEvents = events.snapshot();
                            ConfigItem item = userInfoSource.value;
                            String deviceId = item != null ? item.name : null;
                            List<SelectionItem> batch = pendingEvents;
                            JSONObject body = new JSONObject();
                            try {
                                // Empty or missing ids are left out of the body rather than sent
                                // blank.
                                if (!TextUtils.isEmpty(deviceId)) {
                                    body.put("news_device_id", deviceId);
                                }
                                PackageInfo info = SystemUtils.getPackageInfo(AppContext.context);
                                if (info != null) {
                                    body.put("app_version", info.versionName);
                                }
                                body.put("access_type", MiscUtils.getNetworkTypeName());
                                String androidId = SystemUtils.androidId;
                                if (!TextUtils.isEmpty(androidId)) {
                                    body.put("android_id", androidId);
                                }
                                body.put("product", "mini");
                                String operaId = new AccountPrefs().getFid();
                                // A missing account id is sent as an empty string, unlike the
                                // device ids above, which are left out.
                                body.put("opera_id", operaId == null ? "" : operaId);
                                body.put("imei", SystemUtils.getDeviceId());
                                JSONArray array = new JSONArray();
                                for (SelectionItem event : batch) {
                                    JSONObject json = new JSONObject();
                                    event.writeJson(json);
                                    array.put(json);
                                }
                                body.put("events", array);
                            } catch (JSONException e) {
                            }
                            // If a put threw, the payload holds only the fields added before the
                            // failure, and it is still sent.
                            String payload = body.toString();
                            UploadEventsCallback callback = new UploadEventsCallback(ListSelection.this);
                            URL url = config.hostConfig.newsFeedUrl;
                            Uri.Builder builder = new Uri.Builder();
                            // The fixed path segment is appended to the configured feed URL's
                            // path. rts is the send time in whole seconds; for example, 1234567 ms
                            // gives 1234.
                            builder.scheme(url.getProtocol()).encodedAuthority(url.getAuthority()).encodedPath(url.getPath())
                                    .appendEncodedPath("log_request_events").appendQueryParameter("product", "mini")
                                    .appendQueryParameter("features", String.valueOf(config.index))
                                    .appendQueryParameter("realtime", String.valueOf(false))
                                    .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                            UploadRequest request = new UploadRequest(builder.build().toString(), payload);
                            CallbackAdapter responseHandler = new CallbackAdapter(callback);
                            // The response reaches UploadEventsCallback through two adapter
                            // layers.
                            network.client.send(request, new HttpCallbacks.Adapter(responseHandler));
                        }
                    }
                    break;
                case 2: // Save the queued events
                    // A save is written only when at least one change was recorded since the last
                    // one.
                    if (requestCount > 0) {
                        flushCachedRequests();
                    }
                    break;
            }
        }
    };
    public final UploadScheduler batcher =
            new UploadScheduler(
                    "REQUESTS_EVENTS",
                    1,
                    ONE_MINUTE_MS,
                    FIVE_MINUTES_MS,
                    THIRTY_SECONDS_MS,
                    handler,
                    false);
    public final ConfigHttpFactory network;
    public final LazyStore<ConfigItem> userInfoSource;
    public final BoundedQueue<SelectionItem> events;
    public final ResultListener6<CallbackHandler> configListener;
    public java.util.List<SelectionItem> pendingEvents;
    /**
     * Non-zero while a save message is waiting or a save is being written.
     */
    public int requestCount;
    public CallbackHandler config;
    public boolean loaded;

    public ListSelection(DataSource3<CallbackHandler> source,
                         DataSource3<ConfigItem> reporter,
                         ConfigHttpFactory network) {
        this.configListener = new ResultListener6<CallbackHandler>() {
            @Override
            public void onItem(CallbackHandler config) {
                // Each new config replaces the old one. If events are already loaded, its arrival
                // starts the batcher.
                ListSelection.this.config = config;
                if (loaded) {
                    batcher.schedule(false);
                }
            }

            @Override
            public void onDone() {
                // When the source finishes, it is asked again with the same listener, so later
                // configs keep arriving.
                source.request(this);
            }
        };
        source.request(configListener);
        this.userInfoSource = new LazyStore<>(reporter, true);
        this.network = network;
        this.events = new BoundedQueue<>(1000);
        TaskRunner3.executeOnExecutorSafely(
                ((ExecutorsProvider) AppContext.getExecutors()).diskExecutor,
                new ListSelection.LoadEventsTask(),
                new Void[0]);
    }

    public final void flushCachedRequests() {
        TaskRunner3.executeOnExecutorSafely(
                ((ExecutorsProvider) AppContext.getExecutors()).diskExecutor,
                new ListSelection.SaveEventsTask(requestCount),
                new Void[0]);
    }

    public final void scheduleRetry() {
        // Changes made before the disk load completes are not counted and trigger no save.
        if (!loaded) {
            return;
        }
        if (requestCount == 0) {
            // Save the events to disk after a short delay.
            handler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(5));
        }
        // Only the first change in a burst posts the save; later ones just raise the count. For
        // example, three calls within five seconds post one message and leave the count at 3.
        requestCount++;
    }

    public class LoadEventsTask extends AsyncTask<Void, Void, JSONObject> {

        @Override
        public JSONObject doInBackground(Void[] params) {
            // Runs on the disk executor; onPostExecute treats a null result as no stored events.
            return FileNameUtils.readJsonFile("newsrequests");
        }

        @Override
        public void onPostExecute(JSONObject result) {
            if (result != null) {
                try {
                    int requestVersion = result.getInt("version");
                    // Files with a version below 1 are ignored. A JSONException anywhere, even
                    // partway through the list, keeps the events added so far and drops the rest.
                    if (requestVersion >= 1) {
                        parseEvents(result.getJSONArray("events"), events);
                    }
                } catch (JSONException e) {
                }
            }
            // Set even when reading failed, so a bad file does not stop later uploads or saves.
            loaded = true;
            if (config != null) {
                batcher.schedule(false);
            }
        }

        public final void parseEvents(JSONArray events, BoundedQueue<SelectionItem> queue)
                throws JSONException {
            int nextPos = queue.size();
            // Capacity grows only up to the queue's limit. With 990 queued, 50 stored and a
            // maxSize of 1000, it reserves 1000.
            int newCapacity = Math.min(nextPos + events.length(), queue.maxSize);
            queue.buffer.ensureCapacity(newCapacity);
            for (int i = 0; i < events.length(); i++) {
                JSONObject eventJson = events.getJSONObject(i);
                String typeName = eventJson.getString("event_type");
                EventType type = null;
                for (EventType t : EventType.values()) {
                    if (t.eventName.equals(typeName)) {
                        type = t;
                        break;
                    }
                }
                // Events whose type name matches no EventType are skipped instead of failing the
                // load.
                ListSelection.SelectionItem event = type != null ?
                        new ListSelection.SelectionItem(type, eventJson) :
                        null;
                if (event != null) {
                    queue.add(event);
                }
            }
        }
    }

    public static class SelectionItem {
        public final ListSelection.EventType type;
        public final long timestamp;
        public final long durationMs;
        public final boolean success;
        public final int statusCode;
        public final String extra;

        public SelectionItem(ListSelection.EventType type,
                      long durationMs,
                      boolean success,
                      int statusCode,
                      String extra) {
            this.type = type;
            this.durationMs = durationMs;
            this.success = success;
            this.statusCode = statusCode;
            this.extra = extra;
            // New events are stamped with the current wall-clock time in milliseconds.
            this.timestamp = System.currentTimeMillis();
        }

        public SelectionItem(
                ListSelection.EventType type,
                JSONObject event) throws JSONException {
            this.type = type;
            this.durationMs = event.getLong("duration");
            this.success = event.getBoolean("result");
            this.statusCode = event.getInt("status_code");
            // optString yields an empty string when the key is absent, so loaded events have a
            // non-null extra.
            this.extra = event.optString("extra");
            // Stored as seconds and scaled back to milliseconds, so a round trip drops sub-second
            // precision. For example, 12345 ms is written as 12 and reloaded as 12000.
            this.timestamp = 1000 * event.getLong("ts");
        }

        public void writeJson(JSONObject json) throws JSONException {
            json.put("event_type", type.eventName);
            json.put("duration", durationMs);
            json.put("result", success);
            json.put("status_code", statusCode);
            // A null extra is left out, and the loader reads it back as an empty string.
            if (extra != null) {
                json.put("extra", extra);
            }
            json.put("ts", timestamp / 1000);
        }
    }

    public class SaveEventsTask extends AsyncTask<Void, Void, Void> {

        public final int pendingCount;
        public final JSONObject payload;

        public SaveEventsTask(int pending) {
            this.pendingCount = pending;
            // The event list is serialized here, on the calling thread, so only the file write of
            // this fixed copy runs in the background.
            payload = new JSONObject();
            try {
                payload.put("version", 1);
                final JSONArray events = new JSONArray();
                for (ListSelection.SelectionItem event : ListSelection.this.events) {
                    final JSONObject json = new JSONObject();
                    event.writeJson(json);
                    events.put(json);
                }
                payload.put("events", events);
            } catch (JSONException e) {
            }
        }

        @Override
        public Void doInBackground(Void[] params) {
            FileNameUtils.writeJsonFile(payload, "newsrequests");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Changes recorded while the file was being written push the count above the value
            // captured at creation. For example, with 3 captured and two more changes, the count
            // is 5. It drops to 0, and scheduleRetry then posts a new save and sets the count to
            // 1.
            boolean hadNewRequest = requestCount > pendingCount;
            requestCount = 0;
            if (hadNewRequest) {
                scheduleRetry();
            }
        }
    }

    public enum EventType {
        /**
         * These eventName strings are what the saved file and the upload body carry, and loading
         * matches them exactly.
         */
        LOAD_MORE("load_more"),
        REFRESH("refresh"),
        RELATED("related"),
        SESSION_INFO("session_info"),
        SESSION_EVENTS("session_event"),
        CATEGORIES("categories"),
        USER_ID("id");

        public final String eventName;

        EventType(String name) {
            eventName = name;
        }
    }
}
