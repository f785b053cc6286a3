/*
 * Sends ad tracking URLs through the shared request queue and downloads video creatives into the
 * app's cache dir. track and fetchUrl each queue an ApiRequest per URL, and fetchUrl folds all the
 * responses into one callback. loadVideo runs the download on a single background thread, records
 * the finished file on the creative, and only then fires the given URLs through track.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends the in-house ad SDK's tracking URLs and preloads video creatives into the cache dir. */
public class AdUrlLoader {
    /**
     * A single thread, so video downloads run one after another and never on the caller's thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The request carries the URL alone, and both its result and any error are dropped.
     */
    public void track(String url, TrackingEvent event) {
        RequestQueue.getInstance().add(new ApiRequest(url, 12, null, new ResultCallback4<Object>() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onResult(Object result) {
            }
        }));
    }

    /** Requests every URL; the callback hears once: onResult(tag) if all succeed, else onError. */
    public void fetchUrl(String tag, List<String> urls, ResultCallback4<Object> callback) {
        // The counters sit in one-element arrays so the anonymous callbacks can change them. An
        // empty list counts as success at once.
        int[] left = {urls.size()};
        if (left[0] == 0) {
            callback.onResult(tag);
            return;
        }
        boolean[] failed = {false};
        for (String url : urls) {
            RequestQueue.getInstance().add(new ApiRequest(url, 12, null, new ResultCallback4<Object>() {
                @Override
                public void onError(int code, String message) {
                    // Only the first failure reaches the callback. With three URLs of which two
                    // fail, onError fires once and onResult never does, because failed stays set.
                    if (!failed[0]) {
                        failed[0] = true;
                        callback.onError(code, message);
                    }
                }

                @Override
                public void onResult(Object result) {
                    // Success waits for the last response: with three URLs the count goes 3, 2, 1,
                    // 0, and only the step that reaches zero reports.
                    if (--left[0] == 0 && !failed[0]) {
                        callback.onResult(tag);
                    }
                }
            }));
        }
    }

    /** Downloads the creative's video once, then reports the VIDEO_LOAD URLs. */
    public void loadVideo(AdResponse.AdCreative creative, List<String> urls) {
        Context context = AdsSdk.Holder.instance.context;
        if (creative == null || creative.videoUrl == null || context == null || creative.isCached()) {
            return;
        }
        // The file name comes from the URL's hash code in hex, so a given URL always maps to the
        // same file, and a new download writes over it.
        File file = new File(context.getCacheDir(), "ad_video_" + Integer.toHexString(creative.videoUrl.hashCode()));
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(creative.videoUrl).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // These are set only after the whole body has been copied, so the creative is
                // never pointed at a half-written file.
                creative.contentLength = file.length();
                creative.localPath = file.getPath();
                if (urls != null) {
                    for (String url : urls) {
                        track(url, TrackingEvent.VIDEO_LOAD);
                    }
                }
            } catch (Exception e) {
                // Any network or disk failure deletes whatever part of the file was written.
                file.delete();
            }
        });
    }
}
