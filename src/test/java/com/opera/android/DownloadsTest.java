package com.opera.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opera.android.browser.Browser;
import com.opera.android.downloads.DownloadService;
import com.opera.android.downloads.DownloadsFragment;
import com.opera.android.downloads.DownloadsStorageManageSheet;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DeflaterOutputStream;

import unnamed.AppContext;
import unnamed.DownloadEntry;
import unnamed.DownloadItem;
import unnamed.DownloadSpaceMonitor;
import unnamed.ExecutorsProvider;
import unnamed.Tab;

// Downloads: asking the main activity for the downloads shows the downloads list, whose low storage
// warning opens the storage sheet, and that the system's storage settings.
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends MainActivityJobTest {
    @Test
    public void showDownloadsOpensTheDownloadsList() {
        OperaMainActivity activity = startMainActivity();
        assertFalse(DownloadsFragment.isDownloadsViewPresent(activity));
        // The device runs low on space (0.4 GB left), and has storage settings to manage it in.
        ShadowStatFs.registerStats(DownloadSpaceMonitor.storagePath(), 1000000, 100000, 100000);
        ResolveInfo storageSettings = new ResolveInfo();
        storageSettings.activityInfo = new ActivityInfo();
        storageSettings.activityInfo.packageName = "com.android.settings";
        storageSettings.activityInfo.name = "StorageSettings";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), storageSettings);
        activity.showDownloads(null, false, false);
        ShadowLooper.idleMainLooper();
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));

        // The list's storage warning shows its title, and a tap opens it to its manage button;
        // with space freed meanwhile, that opens the storage sheet, whose button opens the
        // system's storage settings.
        TextView warning = activity.findViewById(R.id.title_label);
        assertEquals(activity.getString(R.string.download_low_storage_6), warning.getText().toString());
        touch(warning);
        ShadowStatFs.registerStats(DownloadSpaceMonitor.storagePath(), 1000000, 1000000, 1000000);
        touch(activity.findViewById(R.id.manage_button));
        View next = activity.findViewById(R.id.next_button);
        assertTrue(next.getParent() instanceof DownloadsStorageManageSheet);
        touch(next);
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    // A file's url (served on this machine) typed into a tab goes to the downloads: once the system grants
    // storage it is transferred, its row in the downloads shows the progress, the finished download is
    // notified, and its row opens the file and deletes it.
    @Test
    public void typedFileUrlDownloadsOpensAndDeletes() throws Exception {
        byte[] file = new byte[300000];
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/", exchange -> {
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file, 0, file.length / 2);
            exchange.getResponseBody().flush();
            try {
                rest.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // the rest goes out at once
            }
            exchange.getResponseBody().write(file, file.length / 2, file.length - file.length / 2);
            exchange.close();
        });
        server.start();
        try {
            OperaMainActivity activity = startMainActivity();
            ShadowStatFs.registerStats(DownloadSpaceMonitor.storagePath(), 1000000, 1000000, 1000000);
            // A name of its own: the download manager is the sandbox's, and an earlier test's report.zip
            // may still be listed under that name.
            String url = "http://localhost:" + server.getAddress().getPort() + "/files/figures.zip";
            activity.openUrl(url, Browser.NavigationSource.Typed);
            ShadowLooper.idleMainLooper();
            assertNotEquals(url, activity.tabManager.currentTab.getUrl());
            // The download sheet asks first; its download option asks the system for storage.
            ViewGroup options = activity.findViewById(R.id.options_layout);
            for (int i = 0; i < options.getChildCount(); i++) {
                TextView title = options.getChildAt(i).findViewById(R.id.title);
                if (title != null && activity.getString(R.string.download_button).contentEquals(title.getText())) {
                    touch(options.getChildAt(i));
                }
            }
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            ShadowLooper.idleMainLooper();
            DownloadItem download = null;
            for (DownloadItem item : AppContext.getDownloadManager().getDownloads()) {
                download = url.equals(item.getUrl()) ? item : download;
            }
            for (int i = 0; i < 200 && download.receivedBytes == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(download.isInProgress() && download.receivedBytes < file.length);
            // A running download's row redraws its progress every frame: the test steps the frames.
            ShadowChoreographer.setPaused(true);
            activity.showDownloads(null, false, false);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ProgressBar progress = row(activity, "figures.zip").findViewById(R.id.progressbar);
            assertEquals(Math.round(download.getProgress() * 10000), progress.getProgress());
            assertTrue(progress.getProgress() > 0 && progress.getProgress() < 10000);
            // The running download asks for the download service; the system starts it and its notification
            // lists the download.
            Intent service;
            do {
                service = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
            } while (!DownloadService.class.getName().equals(service.getComponent().getClassName()));
            ServiceController<DownloadService> downloadService = Robolectric.buildService(DownloadService.class, service).create();
            ShadowNotificationManager notifications = Shadows.shadowOf(
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
            assertNotNull(notifications.getNotification(R.id.active_downloads_notification));

            rest.countDown();
            for (int i = 0; i < 200 && !download.isCompleted(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            ShadowChoreographer.setPaused(false);
            assertEquals(file.length, download.receivedBytes);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertNotNull(notifications.getNotification(R.id.finished_downloads_notification));
            downloadService.destroy();

            // The finished row opens the file with the app that takes it.
            touchOnceTheIconHasFlown(row(activity, "figures.zip"));
            Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(download.location.getUri(), open.getData());

            // Back in the list a while later, its menu's delete takes it off the list and deletes the file
            // once the undo bar is gone (by then the finished download's toasts are gone too).
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            touch(row(activity, "figures.zip").findViewById(R.id.download_hamburger));
            touch(findText(Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(),
                    activity.getString(R.string.download_delete_button)));
            for (int i = 0; i < 100 && row(activity, "figures.zip") != null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertNull(row(activity, "figures.zip"));
            activity.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertFalse(AppContext.getDownloadManager().getDownloads().contains(download));
            // The finished file went to the system's downloads (which the host does not keep here): the
            // download is the deleted one, not one only taken off the list.
            assertEquals(DownloadEntry.WebviewDownloadState.DELETED, ((DownloadEntry) download).status);
        } finally {
            ShadowChoreographer.setPaused(false);
            server.stop(0);
        }
    }


    // The download sheet's menu renames the file: Rename puts the name row's editor in its place, and Done
    // brings the row back with the typed name; the file is saved under it, and the downloads list shows
    // the download under the new name and opens it.
    @Test
    public void sheetRenamesTheFile() throws Exception {
        HttpServer server = fileServer(new byte[1000]);
        try {
            OperaMainActivity activity = startMainActivity();
            activity.openUrl("http://localhost:" + server.getAddress().getPort() + "/files/report.zip", Browser.NavigationSource.Typed);
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.id.menu));
            ShadowLooper.idleMainLooper();
            touch(findText(Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(),
                    activity.getString(R.string.context_menu_rename)));
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, activity.findViewById(R.id.dialog_section).getVisibility());

            TextView name = activity.findViewById(R.id.filename_edit_text);
            assertEquals("report.zip", name.getText().toString());
            name.setText("notes.zip");
            touch(activity.findViewById(R.id.rename_done_button));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_section).getVisibility());
            assertEquals("notes.zip", ((TextView) activity.findViewById(R.id.download_filename)).getText().toString());

            DownloadItem download = downloadWithStorage(activity, "/report.zip");
            assertTrue(download.isCompleted());
            activity.showDownloads(null, false, false);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertNull(findText(row(activity, "notes.zip"), activity.getString(R.string.download_missing_file)));
            touchOnceTheIconHasFlown(row(activity, "notes.zip"));
            Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(download.location.getUri(), open.getData());
        } finally {
            server.stop(0);
        }
    }

    // A typed file url that the server answers deflate-encoded (the downloader accepts deflate) is saved
    // as the plain file.
    @Test
    public void deflateEncodedFileIsSavedInflated() throws Exception {
        byte[] file = "Figures for the quarter, line after line.\n".repeat(200).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(file);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/", exchange -> {
            exchange.getResponseHeaders().set("Content-Encoding", "deflate");
            exchange.sendResponseHeaders(200, deflated.size());
            exchange.getResponseBody().write(deflated.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            OperaMainActivity activity = startMainActivity();
            activity.openUrl("http://localhost:" + server.getAddress().getPort() + "/files/packed.zip", Browser.NavigationSource.Typed);
            ShadowLooper.idleMainLooper();
            DownloadItem download = downloadWithStorage(activity, "/packed.zip");
            assertTrue(download.isCompleted());
            // The finished download's notification goes out a second on (the next test's notifier is this one).
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            try (InputStream saved = download.location.openInputStream()) {
                assertArrayEquals(file, saved.readAllBytes());
            }
        } finally {
            server.stop(0);
        }
    }

    // A link's "Open in new tab" to a file opens a tab behind the page, for the download only: the
    // toast tells of the tab, and its Switch button goes to it, where the download sheet waits;
    // once the download is confirmed that tab, which shows no page, closes and the page's tab is
    // current again.
    @Test
    public void tabOpenedForADownloadClosesOnceItIsConfirmed() throws Exception {
        HttpServer server = FindInPageTest.serve("<html><body><a href=\"/files/report.zip\">Report</a></body></html>");
        try {
            OperaMainActivity activity = startMainActivity();
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), "http://localhost:" + server.getAddress().getPort() + "/");
            Tab page = activity.tabManager.currentTab;
            SessionTest.longPress(TabsTest.pageView(activity));
            ShadowLooper.idleMainLooper();
            touch(ShadowDialog.getLatestDialog().findViewById(R.id.context_menu_open_in_new_tab));
            ShadowLooper.idleMainLooper();
            assertEquals(2, activity.tabManager.getTabCount());
            assertEquals(page, activity.tabManager.currentTab);
            View toast = activity.findViewById(R.id.undoBar);
            assertEquals(activity.getString(R.string.new_tab_opened_snack), ((TextView) toast.findViewById(R.id.message)).getText().toString());
            assertEquals(activity.getString(R.string.tab_switch_snack_button), ((TextView) toast.findViewById(R.id.button_text)).getText().toString());
            touch(toast.findViewById(R.id.undo_button));
            assertNotEquals(page, activity.tabManager.currentTab);

            assertTrue(downloadWithStorage(activity, "report.zip").isCompleted());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(1, activity.tabManager.getTabCount());
            assertEquals(page, activity.tabManager.currentTab);
        } finally {
            server.stop(0);
        }
    }

    // A link's download that the server answers with an error (500) is asked for again a few times, then
    // fails: the downloads list, open meanwhile, shows its row as failed.
    @Test
    public void downloadTheServerFailsShowsAsFailedInTheOpenList() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer server = FindInPageTest.serve("<html><body><a href=\"/files/broken.zip\">Broken</a></body></html>");
        server.createContext("/files/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            OperaMainActivity activity = startMainActivity();
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field), "http://localhost:" + server.getAddress().getPort() + "/");
            SessionTest.longPress(TabsTest.pageView(activity));
            touch(ShadowDialog.getLatestDialog().findViewById(R.id.context_menu_save_link));
            DownloadItem download = downloadWithStorage(activity, "/files/broken.zip");
            touchOnceTheIconHasFlown(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
            touch(activity.findViewById(R.id.opera_menu_text_button_container).findViewById(R.id.menu_downloads));
            assertNotNull(row(activity, "broken.zip"));
            for (int i = 0; i < 300 && download.state != DownloadItem.DownloadState.FAILED; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(6, asked.get());
            TextView status = row(activity, "broken.zip").findViewById(R.id.label_status);
            assertEquals(activity.getString(R.string.download_error_invalid_link), status.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    /** A server on this machine that serves the file under /files/. */
    public static HttpServer fileServer(byte[] file) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/", exchange -> {
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Waits for the download sheet, picks its download option, grants storage as the system does, and waits for the download. */
    public static DownloadItem downloadWithStorage(OperaMainActivity activity, String file) throws Exception {
        ShadowStatFs.registerStats(DownloadSpaceMonitor.storagePath(), 1000000, 1000000, 1000000);
        // The sheet shows at once if its download's task (a thread of its own) has told the main thread
        // that it is prepared, else 2 s on (DownloadConfirmationSheet.animateShow): the user waits for it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ViewGroup options = activity.findViewById(R.id.options_layout);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = options.getChildAt(i).findViewById(R.id.title);
            if (title != null && activity.getString(R.string.download_button).contentEquals(title.getText())) {
                touch(options.getChildAt(i));
            }
        }
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // The manager lists a started download first, before earlier tests' downloads (its state is the sandbox's).
        DownloadItem download = null;
        for (DownloadItem item : AppContext.getDownloadManager().getDownloads()) {
            download = download == null && item.getUrl().endsWith(file) ? item : download;
        }
        for (int i = 0; i < 200 && !download.isCompleted(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A finished file moves to the system's downloads on the disk executor (a thread of its own), and
        // the download leaves the queue a second later: the user waits for both, else the next test's
        // downloads wait behind it (the queue is the sandbox's).
        for (int i = 0; i < 200 && download.isCompleted() && download.fileUri == null; i++) {
            Thread.sleep(20);
        }
        ((ExecutorsProvider) AppContext.getExecutors()).diskExecutor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return download;
    }

    @Test
    public void sheetDismissedLeavesNoDownload() {
        OperaMainActivity activity = startMainActivity();
        String url = "http://localhost:1/files/report.zip";
        activity.openUrl(url, Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_section).getVisibility());
        // Back slides the sheet out; once hidden, the download nobody chose is dropped
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (DownloadItem item : AppContext.getDownloadManager().getDownloads()) {
            assertNotEquals(url, item.getUrl());
        }
    }

    /**
     * Touches the view once the screen has drawn the download icon's flight to the menu button, whose
     * view takes every touch until its last frame.
     */
    static void touchOnceTheIconHasFlown(View view) {
        for (int i = 0; i < 10; i++) {
            View screen = view.getRootView();
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        touch(view);
    }

    /** The downloads list's row of the file. */
    static View row(OperaMainActivity activity, String fileName) {
        View label = findText(activity.findViewById(R.id.downloads_recycler_view), fileName);
        while (label != null && label.getId() != R.id.download_item) {
            label = (View) label.getParent();
        }
        return label;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
