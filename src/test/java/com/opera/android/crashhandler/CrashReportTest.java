package com.opera.android.crashhandler;

import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.opera.android.MainActivityJobTest;
import com.opera.android.ping.SyncService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;

// Crash reports: in the browser process an uncaught exception is written as a dump by the crash
// reporter that the application's start installs; the ping account's sync (its crash sync adapter),
// which the analytics' start requests and the system runs, sends it to the crash collector that
// remote config names (here on this machine).
// It runs in a sandbox of its own (another instrumentation config): the application installs the
// crash reporter once a process, on its first start.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.opera.android.crashhandler")
public class CrashReportTest extends MainActivityJobTest {
    @Test
    public void uncaughtExceptionIsUploaded() throws Exception {
        List<String> uploads = new ArrayList<>();
        HttpServer collector = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        collector.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            synchronized (uploads) {
                uploads.add(body.toString("UTF-8"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collector.start();
        try {
            startMainActivity();
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("crash_upload_url",
                    "http://localhost:" + collector.getAddress().getPort() + "/submit");
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash for the report");
            });
            crashing.start();
            crashing.join();
            ShadowLooper.idleMainLooper();
            // the system runs the sync that the program requested for the ping account
            Account ping = new Account("com.opera.mini.pro", "com.opera.mini.pro.ping");
            String authority = "com.opera.mini.pro.ping.provider";
            assertTrue(ShadowContentResolver.getStatus(ping, authority).syncRequests > 0);
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            SyncService service = Robolectric.buildService(SyncService.class).create().get();
            ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")))
                    .startSync(new ISyncContext.Stub() {
                        @Override public void sendHeartbeat() {}
                        @Override public void onFinished(SyncResult result) {}
                    }, authority, ping, new Bundle());
            // other reports that the run wrote (caught errors) may go with it
            boolean reported = false;
            for (int i = 0; i < 300 && !reported; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
                synchronized (uploads) {
                    reported = uploads.stream().anyMatch(upload -> upload.contains("crash for the report"));
                }
            }
            assertTrue(reported);
        } finally {
            collector.stop(0);
        }
    }
}
