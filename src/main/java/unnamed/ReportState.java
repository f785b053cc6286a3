package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

/**
 * What a crash report tells about the state of the browser process when it crashed (see
 * CrashReporter.collectInfo): when it started, the pages it showed, the active tab's type, its
 * last activity lifecycle events (newest first), the GPU it renders on and the A/B test group.
 * The URL and tab fields are guarded by lock.
 */
public final class ReportState {
    /** How many lifecycle events are kept. */
    public static final int MAX_LIFECYCLE_EVENTS = 10;

    public static final Object lock = new Object();
    /** When the browser process started (init), in milliseconds since the epoch. */
    public static long startupTime;
    public static String currentUrl;
    public static String latestUrl;
    public static Object activeTabType;
    /** "Activity.event" strings, newest first. */
    public static final LinkedList<String> lifecycleEvents = new LinkedList<>();

    /** Told when the GPU strings are known (see MiniGLRenderer). */
    public interface Callback {
        void onReady();
    }

    /**
     * Starts the report state of the browser process: notes the start time and begins recording
     * the activities' lifecycle events.
     */
    public static void init() {
        startupTime = System.currentTimeMillis();
        if (!(AppContext.context instanceof Application)) {
            return;
        }
        ((Application) AppContext.context).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        recordLifecycleEvent(activity, "onCreate");
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        recordLifecycleEvent(activity, "onStart");
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        recordLifecycleEvent(activity, "onResume");
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        recordLifecycleEvent(activity, "onPause");
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        recordLifecycleEvent(activity, "onStop");
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        recordLifecycleEvent(activity, "onDestroy");
                    }
                });
    }

    public static void recordLifecycleEvent(Activity activity, String event) {
        synchronized (lock) {
            lifecycleEvents.addFirst(activity.getClass().getSimpleName() + "." + event);
            while (lifecycleEvents.size() > MAX_LIFECYCLE_EVENTS) {
                lifecycleEvents.removeLast();
            }
        }
    }

    /** The GPU's renderer string, or "<unknown>" before the renderer has reported it. */
    public static String getAdapterDeviceId() {
        ListState gpu = AppContext.getPairHolder().secondary;
        return gpu == null || gpu.renderer == null ? "<unknown>" : gpu.renderer;
    }

    /** The GPU's vendor string, or "<unknown>" before the renderer has reported it. */
    public static String getAdapterVendorId() {
        ListState gpu = AppContext.getPairHolder().secondary;
        return gpu == null || gpu.vendor == null ? "<unknown>" : gpu.vendor;
    }

    /** The MD5 of a file as hex digits, or a bracketed note when it cannot be read. */
    public static String md5Of(String path) {
        if (path == null) {
            return "[no path]";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException e) {
            return "[" + e.getMessage() + "]";
        } catch (NoSuchAlgorithmException e) {
            return "[no MD5]";
        }
    }

    /** The A/B test variant the client is in ("" for none). */
    public static String getAbGroup() {
        return AbTestingChannel.getInstance().getVariantName();
    }
}
