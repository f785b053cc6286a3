package com.opera.android.prompt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.opera.android.MainActivityJobTest;
import com.opera.android.SystemJobs;
import com.opera.android.bream.DynamicContentManager;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import unnamed.FileNameUtils;
import unnamed.NotificationHelper;
import unnamed.PushChannel;

// Self-update: the start sets up the periodic update check; the update info that the server pushes is stored and schedules the periodic update
// check; the check queues the download, which fetches the apk from the update server that the info
// names (here on this machine), and once the package manager finds it a newer version of this app,
// signed as it is, the prompt offers to install it.
@Config(shadows = SystemJobs.class, instrumentedPackages = "com.opera.android.prompt")
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest extends MainActivityJobTest {
    @Test
    public void pushedUpdateIsDownloadedAndPrompted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "served.apk");
        Files.write(apk.toPath(), "the next version".getBytes(StandardCharsets.UTF_8));
        // the update server, on this machine, over https (the download takes no other), with a
        // certificate that this machine trusts
        KeyStore store = keys();
        SSLContext tls = tls(store);
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/update.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length());
            ex.getResponseBody().write(Files.readAllBytes(apk.toPath()));
            ex.close();
        });
        server.start();
        try {
            // the system's part: the installed app's signature, and what it reads from the
            // downloaded archive (this app, one version on, signed the same)
            PackageManager pm = context.getPackageManager();
            PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName());
            Signature signature = new Signature(store.getCertificate("app").getEncoded());
            installed.signatures = new Signature[] {signature};
            PackageInfo next = new PackageInfo();
            next.packageName = context.getPackageName();
            next.versionCode = installed.versionCode + 1;
            next.signatures = new Signature[] {signature};
            shadowOf(pm).setPackageArchiveInfo(NotificationHelper.getPackageDir(context).getPath(), next);

            // and room for the download
            ShadowStatFs.registerStats(context.getFilesDir(), 1000, 1000, 1000);
            startMainActivity();
            // the start's spawner (work with no constraints, run at once) sets up the periodic check
            WorkManager work = WorkManager.getInstance(context);
            for (int i = 0; i < 300 && work.getWorkInfosForUniqueWork("UpdateCheckJob_Periodic").get().isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertEquals(1, work.getWorkInfosForUniqueWork("UpdateCheckJob_Periodic").get().size());

            String info = "{\"check_frequency\":43200,\"allow_checks_on_mobile\":true,\"allow_download_on_mobile\":true,"
                    + "\"version_code\":" + next.versionCode + ",\"apk\":\"https://localhost:" + server.getAddress().getPort()
                    + "/update.apk\",\"size\":" + apk.length() + ",\"checksum\":\"" + FileNameUtils.checksum(apk) + "\"}";
            DynamicContentManager.newContent(PushChannel.UPDATE_INFO.id, 1, info.getBytes(StandardCharsets.UTF_8));
            ShadowLooper.idleMainLooper();

            SystemJobs.runWork("UpdateCheckJob_Periodic");
            for (int i = 0; i < 300 && work.getWorkInfosForUniqueWork("ApkDownloadWorker").get().isEmpty(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            SystemJobs.runWork("ApkDownloadWorker");
            Intent prompt = null;
            for (int i = 0; i < 300 && prompt == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
                prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(PromptActivity.class.getName(), prompt.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(PromptActivity.class, prompt).setup().get();
            assertEquals(context.getString(R.string.update_action_text),
                    ((TextView) activity.findViewById(R.id.prompt_ok)).getText().toString());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
            server.stop(0);
        }
    }

    static final char[] PASSWORD = "signer".toCharArray();

    /** A key and its certificate for localhost, as keyStore makes them. */
    public static KeyStore keys() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore())) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    /** A TLS context that serves with the store's key and trusts its certificate (the test's JVM trusts it once it is the default). */
    public static SSLContext tls(KeyStore store) throws Exception {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    // A key and its certificate, made as a signer makes them (for localhost).
    static File keyStore() throws Exception {
        File store = new File(Files.createTempDirectory("signer").toFile(), "keys.p12");
        run(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-keystore",
                store.getPath(), "-storepass", "signer", "-alias", "app", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "1");
        return store;
    }

    static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
    }
}
