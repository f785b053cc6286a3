package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.DataSavingsCircle;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataUsageStore;
import unnamed.EventBus;
import unnamed.PreferenceStore2;

// Data savings: pages loaded in extreme mode count their savings, which the main menu shows (with
// the mode's name under them) and its data savings button's overview too; the overview's trashcan resets them once its dialog is
// confirmed, and says so in a toast.
@RunWith(RobolectricTestRunner.class)
public class DataSavingsTest extends MainActivityJobTest {
    private static byte[] page(String name) {
        StringBuilder page = new StringBuilder("<html><head><title>" + name + "</title></head><body>");
        for (int i = 0; i < 2000; i++) {
            page.append(name).append(' ');
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // the bytes a page saves: its size less its gzip size
    private static long saved(byte[] page) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(page);
        }
        return page.length - out.size();
    }

    // A sandbox of its own (another instrumentation config): the savings' store is a static that
    // the other tests' savings stay in. The OBML pages' pull spinner draws with paths that only the
    // native graphics mode has.
    @Test
    @Config(instrumentedPackages = "com.opera.android.datasavings")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trashcanResetsTheSavingsThroughItsDialog() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = page(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        SettingsManager.CompressionMode mode = PreferenceStore2.getSettingsManager().getCompressionMode();
        try {
            String site = "http://localhost:" + server.getAddress().getPort() + "/";
            OperaMainActivity activity = startMainActivity();
            ExtremeDataSavingsTest.chooseMode(activity, R.string.data_savings_option_extreme_mode_1);
            ExtremeDataSavingsTest.load(activity, site + "lantern");
            ExtremeDataSavingsTest.load(activity, site + "copper");
            String savings = Formatter.formatShortFileSize(activity, saved(page("lantern")) + saved(page("copper")));

            touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
            TextView details = activity.operaMenu.findViewById(R.id.data_savings_details);
            assertEquals(activity.getString(R.string.data_savings_x_saved, savings), details.getText().toString());
            TextView modeLine = activity.operaMenu.findViewById(R.id.data_savings_details_extreme_mode);
            assertTrue(modeLine.isShown());
            assertEquals(activity.getString(R.string.data_savings_option_extreme_mode_1), modeLine.getText().toString());
            touch(activity.operaMenu.findViewById(R.id.opera_menu_compression));
            TextView saved = activity.findViewById(R.id.data_savings_saved_bytes);
            assertTrue(saved.getText().toString(), saved.getText().toString().contains(savings));
            View trashcan = activity.findViewById(R.id.data_savings_trashcan);
            assertTrue(trashcan.isEnabled());

            touch(trashcan);
            Dialog dialog = ShadowDialog.getLatestDialog();
            touch(dialog.findViewById(R.id.opera_dialog_button_positive));

            assertFalse(dialog.isShowing());
            assertFalse(trashcan.isEnabled());
            assertTrue(saved.getText().toString().contains(Formatter.formatShortFileSize(activity, 0)));
            // the reset's toast shows
            assertEquals(activity.getString(R.string.data_savings_reset), ShadowToast.getTextOfLatestToast());
        } finally {
            // (the settings outlive a test)
            PreferenceStore2.getSettingsManager().setCompressionMode(mode);
            server.stop(0);
        }
    }

    // The menu's savings circle shows the stored savings when the menu opens; with compression
    // turned off in the overview, the menu reads that data savings are off.
    @Test
    public void menuShowsTheStoredSavings() {
        SettingsManager.CompressionMode mode = PreferenceStore2.getSettingsManager().getCompressionMode();
        DataUsageStore.saveStats(250000, 1000000, 0);
        OperaMainActivity activity = startMainActivity();
        try {
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            DataSavingsCircle circle = activity.operaMenu.findViewById(R.id.savings_circle);
            assertEquals(0.75f, circle.progress, 0.01f);
            TextView details = activity.operaMenu.findViewById(R.id.data_savings_details);
            assertTrue(details.getText().toString().contains("750"));

            touch(activity.operaMenu.findViewById(R.id.opera_menu_compression));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.id.compression_mode));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.string.data_savings_option_off));
            activity.onBackPressed();
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.data_savings_disabled), details.getText().toString());
        } finally {
            // (the settings outlive a test)
            PreferenceStore2.getSettingsManager().setCompressionMode(mode);
        }
    }

    // Savings counted while the menu is open show in its circle once the network changes (the
    // system's connectivity broadcast, while online). A sandbox of its own (another instrumentation
    // config): the program's start registers its receiver with that test's application.
    @Test
    @Config(instrumentedPackages = "com.opera.android.network")
    public void openMenuFollowsTheSavingsOnANetworkChange() {
        OperaMainActivity activity = startMainActivity();
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DataUsageStore.saveStats(500000, 1000000, 0);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(0.5f, ((DataSavingsCircle) activity.operaMenu.findViewById(R.id.savings_circle)).progress, 0.01f);
    }
}
