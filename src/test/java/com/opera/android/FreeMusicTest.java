package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;
import com.opera.android.browser.Browser;
import com.opera.android.browser.obml.Platform;
import com.opera.android.downloads.MediaDownloadControlButton;
import com.opera.android.mediaplayer.audio.AudioPlayerService;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppContext;
import unnamed.CardSettingsStore;
import unnamed.DownloadItem;
import unnamed.EventBus;
import unnamed.FeedEntry;
import unnamed.FeedType;

// Free music: once the server's start page cards hold a free-music card, the main menu's free-music row opens
// the free-music screen, which lists the top songs of the country that the free music API (here on this
// machine) offers; a song's download button asks for storage and, once the system grants it, the song is
// transferred from the server; the downloaded song's button then plays it in the audio player service.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SystemMediaSessions.class, SystemMediaSessions.Controller.class, SystemMediaSessions.Controls.class})
public class FreeMusicTest extends MainActivityJobTest {
    private static final byte[] SONG = new byte[50000];

    @Test
    public void menuRowOpensTheFreeMusicScreen() throws Exception {
        HttpServer api = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        api.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("/song.mp3") ? SONG : (path.endsWith("/countries") ? "{\"countries\":[{\"code\":\"ke\",\"flagPath\":\"ke.png\",\"isDefault\":true}]}"
                    : path.endsWith("/top100") ? "{\"songs\":[{\"songID\":101,\"songName\":\"Song\",\"artistName\":\"Artist\",\"durationSeconds\":60,\"downloadURL\":\"http://localhost:"
                            + exchange.getLocalAddress().getPort() + "/song.mp3\"}]}"
                    : "{\"news\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        try {
            OperaMainActivity activity = startMainActivity();
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("free_music_api_base_url",
                    "http://localhost:" + api.getAddress().getPort() + "/");
            assertNull(activity.operaMenu.findViewById(R.id.menu_free_music));
            // The server's start page cards, as the platform hands them over, hold a free-music card.
            ByteArrayOutputStream cards = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(cards);
            out.writeInt(CardSettingsStore.FORMAT_VERSION);
            out.writeInt(1);
            FeedEntry card = new FeedEntry(FeedType.FREE_MUSIC, true, false, 0);
            card.data = new byte[0];
            CardSettingsStore.writeEntry(out, card);
            Platform.setCardsContent(cards.toByteArray());
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            assertNull(activity.findViewById(R.id.statefulRecyclerView));
            touch(activity.operaMenu.findViewById(R.id.menu_free_music));
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.findViewById(R.id.statefulRecyclerView));
            TextView songRow = null;
            for (int i = 0; i < 100 && songRow == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                songRow = activity.findViewById(R.id.position_with_title);
            }
            assertEquals("1. Song", songRow.getText().toString());

            touch(((View) songRow.getParent().getParent()).findViewById(R.id.download_button));
            ShadowLooper.idleMainLooper();
            assertNull(songDownload());
            // The system's answer to the storage request lets the download go on.
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            ShadowLooper.idleMainLooper();
            DownloadItem song = songDownload();
            // The song's download transfers it from the server.
            for (int i = 0; i < 200 && !song.isCompleted(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(song.isCompleted());
            assertEquals(SONG.length, song.receivedBytes);

            // Once the song is moved to the public Downloads, its button plays it: the audio player service (the
            // system binds it as the media browser asks, and its player decodes any file) plays it and shows its
            // notification with the download's title.
            MediaDownloadControlButton button = ((View) songRow.getParent().getParent()).findViewById(R.id.download_button);
            for (int i = 0; i < 100 && button.state != MediaDownloadControlButton.State.Downloaded; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(new ComponentName(activity, AudioPlayerService.class));
            ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, bind).create();
            Shadows.shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    bind.getComponent(), service.get().onBind(bind));
            touch(button);
            for (int i = 0; i < 50 && Shadows.shadowOf(service.get()).getLastForegroundNotification() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Notification playing = Shadows.shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(activity.getString(R.string.audio_player_playing, "song.mp3"), playing.extras.getString(Notification.EXTRA_TEXT));
            // The notification's pause button pauses the player, and its exit button stops it, takes the
            // notification away and stops the service.
            service.get().notificationActions.pauseIntent.send();
            ShadowLooper.idleMainLooper();
            assertEquals(PlaybackStateCompat.STATE_PAUSED, service.get().mediaSession.getController().getPlaybackState().getState());
            service.get().notificationActions.exitIntent.send();
            ShadowLooper.idleMainLooper();
            assertEquals(PlaybackStateCompat.STATE_STOPPED, service.get().mediaSession.getController().getPlaybackState().getState());
            assertNull(Shadows.shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(R.id.audio_media_player_service_notification));
            assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
        } finally {
            api.stop(0);
        }
    }

    // A downloaded mp3 (served on this machine), tapped in the downloads list, plays in the audio player
    // service, which shows its notification.
    @Test
    public void downloadedSongPlaysFromTheDownloadsList() throws Exception {
        HttpServer server = DownloadsTest.fileServer(SONG);
        try {
            OperaMainActivity activity = startMainActivity();
            activity.openUrl("http://localhost:" + server.getAddress().getPort() + "/files/tune.mp3", Browser.NavigationSource.Typed);
            ShadowLooper.idleMainLooper();
            assertTrue(DownloadsTest.downloadWithStorage(activity, "/tune.mp3").isCompleted());
            activity.showDownloads(null, false, false);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(new ComponentName(activity, AudioPlayerService.class));
            ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, bind).create();
            Shadows.shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    bind.getComponent(), service.get().onBind(bind));
            DownloadsTest.touchOnceTheIconHasFlown(DownloadsTest.row(activity, "tune.mp3"));
            for (int i = 0; i < 50 && Shadows.shadowOf(service.get()).getLastForegroundNotification() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Notification playing = Shadows.shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(activity.getString(R.string.audio_player_playing, "tune.mp3"), playing.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, service.get().mediaSession.getController().getPlaybackState().getState());
        } finally {
            server.stop(0);
        }
    }

    // A test's service goes with it: the system tells the media browser bound to it that it is gone, as
    // when the service's process ends, so that the next test's play request binds its own service.
    @After
    public void serviceGone() {
        for (ServiceConnection connection : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class));
        }
        ShadowLooper.idleMainLooper();
    }

    private static DownloadItem songDownload() {
        for (DownloadItem item : AppContext.getDownloadManager().getDownloads()) {
            if ("101".equals(item.freeMusicSongId)) {
                return item;
            }
        }
        return null;
    }
}
