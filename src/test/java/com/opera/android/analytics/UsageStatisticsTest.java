package com.opera.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.opera.android.DownloadsTest;
import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.SystemJobs;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;

// Usage statistics: leaving the app (after a download) ends the session, which schedules
// OSPUploaderWorker; the worker saves the session's record (the download's stats in it) as a stats
// file and moves the store to a new file, and sends the files
// saved before to the stats server that remote config names (here on this machine), deleting them
// once the server has taken them. The record saved by one run goes with the next (or the same one,
// when the main thread moves the store on before the listing).
// It runs in a sandbox of its own with SystemJobs: WorkManager keeps the first scheduler it gets.
@Config(shadows = SystemJobs.class, instrumentedPackages = "com.opera.android.analytics")
@RunWith(RobolectricTestRunner.class)
public class UsageStatisticsTest extends MainActivityJobTest {
    @Test
    public void leavingTheAppUploadsTheStats() throws Exception {
        List<String> requests = new ArrayList<>();
        List<byte[]> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type"));
                bodies.add(body.toByteArray());
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            OperaMainActivity activity = startMainActivity();
            // A finished download's stats (its method among them) go with the session's record.
            HttpServer files = DownloadsTest.fileServer(new byte[1000]);
            try {
                activity.openUrl("http://localhost:" + files.getAddress().getPort() + "/files/report.zip",
                        Browser.NavigationSource.Typed);
                ShadowLooper.idleMainLooper();
                assertTrue(DownloadsTest.downloadWithStorage(activity, "report.zip").isCompleted());
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            } finally {
                files.stop(0);
            }
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("osp_upload_url",
                    "http://localhost:" + server.getAddress().getPort() + "/osp");
            File stats = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ospStorage");
            controller.pause().stop();
            runUploader();
            List<String> saved = Arrays.asList(stats.list());
            // the user comes back and leaves again
            controller.start().resume();
            controller.pause().stop();
            runUploader();
            synchronized (requests) {
                assertFalse(requests.isEmpty());
                assertEquals("POST /osp application/x-osp", requests.get(0));
                assertNotNull(BinaryOSPTracking.instance.parseMessage(bodies.get(0)));
            }
            for (String file : saved) {
                assertFalse(Arrays.asList(stats.list()).contains(file));
            }
            controller.start().resume();
        } finally {
            server.stop(0);
        }
    }

    // The system runs the worker that the session's end scheduled, until it finishes.
    private static void runUploader() throws Exception {
        SystemJobs.runWork("OSPUploaderWorker");
        boolean finished = false;
        for (int i = 0; i < 500 && !finished; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            finished = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("OSPUploaderWorker").get().stream()
                    .allMatch(work -> work.getState().isFinished());
        }
        assertTrue(finished);
    }
}
