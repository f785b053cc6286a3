/*
 * Runs a media browser service that plays a queue, built from a shared media library, through a
 * MediaSession, a MediaPlayer-based controller and a notification. Controllers, media buttons and
 * notification broadcasts reach SessionCallback, which loads the queue and calls playCurrent, a
 * skip or stopPlayback; playCurrent prepares the player asynchronously with referer, request and
 * cookie headers. Each published state and metadata change reaches ControllerCallback through the
 * session's own controller, and it rebuilds the notification and enters or leaves the foreground.
 * The queue, queueIndex and player are shared by all these paths, and onCreate must run first
 * because it builds them. Pausing or stopping arms a one-minute delayed message, so ServiceHandler
 * stops the service only if nothing is playing by then.
 */
package com.opera.android.mediaplayer.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.LoggingProperties;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.opera.mini.pro.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.ActionReceiver;
import unnamed.AudioPlaybackController;
import androidx.core.content.ContextCompat;
import unnamed.ContentTypes;
import unnamed.GlyphUtils;
import unnamed.IntentRouter2;
import unnamed.MediaLibrary;
import unnamed.MediaPlayerHolder;
import unnamed.QueueEntry;
import unnamed.MediaRequest;
import unnamed.MiscUtils;
import unnamed.NotificationActions;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannels;
import unnamed.NotificationHelper2;
import unnamed.PackageUtils;
import unnamed.PlaybackErrorReporter;
import okhttp3.Headers;
import unnamed.SignatureAllowlist;

/**
 * Service that plays audio through a media session.
 * <p/>
 * It includes:
 * <ul>
 *     <li>Audio playback handled via Android's MediaPlayer (see {@link AudioPlaybackController})</li>
 *     <li>A MediaSession that handles requests from connected media controllers</li>
 *     <li>A custom notification with the player controls</li>
 * </ul>
 */
public class AudioPlayerService extends MediaBrowserServiceCompat implements AudioPlaybackController.ServiceCallback {

    /**
     * Delay before ServiceHandler may stop an idle service: one minute, 60000 ms, converted with
     * TimeUnit and narrowed to int for Handler.sendEmptyMessageDelayed.
     */
    public static final int IDLE_TIMEOUT_MS = (int) TimeUnit.MINUTES.toMillis(1L);
    /**
     * Set once the session has been released by onTaskRemoved or onDestroy, so onDestroy does not
     * stop playback and release the session a second time.
     */
    public boolean destroyed;
    public NotificationActions notificationActions;
    public MediaSessionCompat mediaSession;
    public MediaLibrary mediaLibrary;
    public AudioPlaybackController player;
    public NotificationHelper2 notificationHelper;
    /**
     * Session queue built by loadQueue from mediaLibrary.allMetadata; queueIndex points into it
     * and is checked with MiscUtils.isValidIndex or against the size before use.
     */
    public List<MediaSessionCompat.QueueItem> queue;
    /**
     * Position of the current item in queue: reset to 0 by loadQueue, moved by the skips and
     * playNext, and set to -1 when a media id or queue id is not found.
     */
    public int queueIndex;
    /**
     * Its certificatesBySignature map, keyed by a Base64 signature string, decides which outside
     * packages onGetRoot accepts.
     */
    public SignatureAllowlist clientValidator;
    public MediaControllerCompat.Callback controllerCallback;
    /**
     * Registered in onCreate for the notification's play, pause and exit actions and unregistered
     * in onDestroy.
     */
    public ActionReceiver actionReceiver;
    /**
     * Delayed stop handler, so that the service does not shut down
     * while the user frequently starts and stops audio playback
     */
    public final ServiceHandler handler = new ServiceHandler(this);

    /**
     * Builds everything the other methods use: queue, library, session, player, receivers and
     * notification helpers. The player has to exist before updatePlaybackState(null), which reads
     * player.mediaPlayer and player.state, and the controller callback is registered last, after
     * the first state has been published.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        queue = new ArrayList<>();

        mediaLibrary = MediaLibrary.getInstance();

        clientValidator = new SignatureAllowlist(this);

        mediaSession = new MediaSessionCompat(this, "AudioPlayerService");
        // The session token can be handed to the browser service only once; a null token or a
        // second assignment is rejected before setSessionToken is called.
        MediaSessionCompat.Token token = mediaSession.getSessionToken();
        if (token == null) {
            throw new IllegalArgumentException("Session token may not be null");
        }
        if (getSessionToken() != null) {
            throw new IllegalStateException("The session token has already been set");
        }
        setSessionToken(token);

        mediaSession.setCallback(new SessionCallback(), null);
        // With both flags the session takes media button and transport control events and hands
        // them to SessionCallback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        player = new AudioPlaybackController(this, mediaLibrary);
        // Starting in STATE_NONE makes the first published state NONE; updateNotification builds
        // no notification for it.
        player.state = PlaybackStateCompat.STATE_NONE;
        // Lets playCurrent reach this service through the callback to try playNext or stopPlayback
        // when preparing a track fails.
        player.serviceCallback = this;

        Context appContext = getApplicationContext();
        Intent sessionIntent = IntentRouter2.createBrowserIntent(appContext, IntentRouter2.Destination.AUDIO);
        sessionIntent.setAction("com.opera.android.action.SHOW_AUDIO");
        // The session activity opens the browser on its audio destination; updateNotification uses
        // it as the notification's content intent.
        PendingIntent pi = PendingIntent.getActivity(appContext, 0, sessionIntent, 0);

        mediaSession.setSessionActivity(pi);

        // Publishes an initial state; the queue is still empty, so the only actions offered are
        // PLAY and PLAY_FROM_MEDIA_ID.
        updatePlaybackState(null);

        // register ourselves to handle actions found in the notification
        {
            actionReceiver = new ActionReceiver(mediaSession);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.opera.android.mediabrowserservice.PLAY");
            filter.addAction("com.opera.android.mediabrowserservice.PAUSE");
            filter.addAction("com.opera.android.mediabrowserservice.EXIT");
            registerReceiver(actionReceiver, filter);
            notificationActions = new NotificationActions(this);
        }

        notificationHelper = new NotificationHelper2(this);

        controllerCallback = new ControllerCallback();
        // Listening on the session's own controller means every state or metadata set on the
        // session reaches ControllerCallback, which keeps the notification and foreground state in
        // step.
        mediaSession.getController().registerCallback(controllerCallback);

    }

    /**
     * A CMD_PAUSE command under the ACTION_CMD action pauses through scheduleIdleStop, and only
     * while playing; any other intent is passed on as a possible wrapped media button event.
     * START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        if (startIntent != null) {
            String action = startIntent.getAction();
            String command = startIntent.getStringExtra("CMD_NAME");
            if ("com.example.android.mediabrowserservice.ACTION_CMD".equals(action)) {
                if ("CMD_PAUSE".equals(command)) {
                    if (player.isPlaying()) {
                        scheduleIdleStop();
                    }
                }
            } else {
                // Try to handle the intent as a media button event wrapped by MediaButtonReceiver
                MediaButtonReceiver.handleIntent(mediaSession, startIntent);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Removing the task tears the session down only when playback is paused or on devices before
     * Lollipop; a session that is playing keeps running. The teardown mirrors onDestroy: stop,
     * hand the resulting state straight to ControllerCallback so the notification is updated
     * before the callback is unregistered, then mark destroyed and release.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            stopPlayback(null);
            controllerCallback.onPlaybackStateChanged(mediaSession.getController().getPlaybackState());
            destroyed = true;
            mediaSession.getController().unregisterCallback(controllerCallback);
            mediaSession.release();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(actionReceiver);

        // Must be called early to release any pending handlers
        handler.removeCallbacksAndMessages(null);

        // Skipped when onTaskRemoved has already released the session, so it is not stopped or
        // released twice.
        if (!destroyed) {
            stopPlayback(null);
            destroyed = true;
            mediaSession.getController().unregisterCallback(controllerCallback);
            mediaSession.release();
        }
        super.onDestroy();
    }

    /**
     * Accepts connections from the system, from this app and from packages whose single
     * signing certificate and package name are in the allowlist.
     *
     * @param clientPackage package name requesting the connection
     * @param clientUid UID of the requesting package
     * @param rootHints optional hints used to customize the session
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackage, int clientUid, Bundle rootHints) {
        // Both the system uid and this app's uid pass at once. Any other package needs exactly one
        // signing certificate, and its Base64 form must map to an entry with the same package
        // name; a match leaves the labelled block through break check with allowed still true.
        // Every other path sets allowed to false, and null is returned. For example, a package
        // signed with two certificates is always rejected. Accepted clients all get the root id
        // "__ROOT__" with no extras.
        SignatureAllowlist validator = clientValidator;
        boolean allowed = true;
        check: {
            // 1000 is the system uid
            if (1000 != clientUid && android.os.Process.myUid() != clientUid) {
                Signature[] signatures = PackageUtils.getSignatures(this, clientPackage);
                if (signatures != null && signatures.length == 1) {
                    // NO_WRAP leaves out line breaks, so the whole certificate becomes one string
                    // that can serve as the map key.
                    String signature = Base64.encodeToString(signatures[0].toByteArray(), Base64.NO_WRAP);
                    ArrayList<SignatureAllowlist.SigningCertificate> entries = validator.certificatesBySignature.get(signature);
                    if (entries != null) {
                        StringBuffer buffer = new StringBuffer();
                        for (SignatureAllowlist.SigningCertificate entry : entries) {
                            if (clientPackage.equals(entry.packageName)) {
                                break check;
                            }
                            buffer.append(entry.packageName);
                            buffer.append(' ');
                        }
                    } else {
                        validator.certificatesBySignature.isEmpty();
                    }
                }
                allowed = false;
            }
        }
        if (!allowed) {
            // We don't want to allow this connection to our service
            return null;
        }
        return new BrowserRoot("__ROOT__", null);
    }

    /**
     * parentId is not read, so the root and any other id give the same flat list of every library
     * item, each marked playable, in the order of allMetadata, which is also the order loadQueue
     * numbers.
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> mediaItemList = new ArrayList<>();
        for (MediaMetadataCompat mediaItem : mediaLibrary.allMetadata) {
            MediaDescriptionCompat description = mediaItem.getDescription();
            MediaBrowserCompat.MediaItem mediaItem2 =
                    new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            mediaItemList.add(mediaItem2);
        }
        result.sendResult(mediaItemList);
    }

    //region MediaPlaybackController listener methods

    /**
     * Pauses playback and schedules the idle stop of the service.
     */
    public static void onPauseRequested(AudioPlayerService service) {
        service.scheduleIdleStop();
    }

    /**
     * Playing has to stop and the resources should be released.
     * @param message not used
     */
    public static void onStopRequested(AudioPlayerService service, String message) {
        service.stopPlayback(null);
    }
    //endregion

    //region SessionCallback
    /**
     * All media control calls received from controllers
     * are forwarded to the MediaSession, then to this class.
     */
    public final class SessionCallback extends MediaSessionCompat.Callback {

        /**
         * Plays the whole library on the "PLAY_ALL" custom action.
         */
        @Override
        public void onCustomAction(String action, Bundle extras) {
            // PLAY_ALL rebuilds the queue even when one exists and starts from its first item,
            // because loadQueue with toAll set resets queueIndex to 0; other custom actions are
            // ignored.
            if ("PLAY_ALL".equals(action)) {
                AudioPlayerService.loadQueue(AudioPlayerService.this, true);
                AudioPlayerService.this.playCurrent();
            }
        }

        /**
         * Pause request.
         */
        @Override
        public void onPause() {
            AudioPlayerService.onPauseRequested(AudioPlayerService.this);
        }

        /**
         * (Re)starts playing the current track.
         */
        @Override
        public void onPlay() {
            // With toAll false an existing queue and index are kept, so play resumes the current
            // item; the queue is built only when it is empty, and an empty library leaves nothing
            // to play.
            loadQueue(AudioPlayerService.this, false);
            if (queue != null && !queue.isEmpty()) {
                playCurrent();
            }
        }

        /**
         * Starts playback of the queue item with the given media ID.
         *
         * @param mediaId
         * @param extras
         */
        @Override
        public void onPlayFromMediaId(String mediaId, android.os.Bundle extras) {
            loadQueue(AudioPlayerService.this, false);
            if (queue == null || queue.isEmpty()) {
                return;
            }
            // Find index of item with specified media ID, -1 if none:
            int queueIndex = 0;
            for (MediaSessionCompat.QueueItem item : queue) {
                String queueQueryItem = item.getDescription().getMediaId();
                if (mediaId.equals(queueQueryItem)) {
                    break;
                }
                ++queueIndex;
            }
            if (queueIndex == queue.size()) {
                queueIndex = -1;
            }
            AudioPlayerService.this.queueIndex = queueIndex;
            if (AudioPlayerService.this.queueIndex < 0) {
                return;
            }
            playCurrent();
        }

        /**
         * Play from search request, not supported.
         */
        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
        }

        /**
         * Seek request.
         */
        @Override
        public void onSeekTo(long position) {
            // The position is narrowed to int for MediaPlayer.seekTo. With no MediaPlayer the
            // target goes into pausedPosition, which updatePlaybackState reports as the position;
            // playCurrent resets it to 0 when the item changes.
            int target = (int) position;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer == null) {
                player.pausedPosition = target;
            } else {
                // A seek while playing is reported as buffering before seekTo; a paused player
                // keeps its state.
                if (mediaPlayer.isPlaying()) {
                    player.state = PlaybackStateCompat.STATE_BUFFERING;
                }
                player.mediaPlayer.seekTo(target);
                player.notifyStateChanged();
            }
        }

        /**
         * Skip to next, wrapping around at the end of the queue.
         */
        @Override
        public void onSkipToNext() {
            // Wraps at the end: in a three-item queue, index 2 becomes 3 and then 0. If the
            // resulting index is not valid for the queue, playback stops and the initialization
            // error message is published.
            ++queueIndex;
            if (queue != null && queueIndex >= queue.size()) {
                queueIndex = 0;
            }
            if (MiscUtils.isValidIndex(queueIndex, queue)) {
                playCurrent();
            } else {
                AudioPlayerService.this.stopPlayback(getResources().getString(R.string.toast_audio_initialization_error));
            }
        }

        /**
         * Skip to previous, wrapping around at the start of the queue.
         */
        @Override
        public void onSkipToPrevious() {
            // Wraps at the start: index 0 becomes -1 and then size - 1, for example 2 in a
            // three-item queue.
            --queueIndex;
            if (queue != null && queueIndex < 0) {
                queueIndex = queue.size() - 1;
            }
            if (MiscUtils.isValidIndex(queueIndex, queue)) {
                playCurrent();
            } else {
                AudioPlayerService.this.stopPlayback(getResources().getString(R.string.toast_audio_initialization_error));
            }
        }

        /**
         * Start playing the queue item whose ID is {@code queueId}.
         *
         * @param queueId
         */
        @Override
        public void onSkipToQueueItem(long queueId) {
            if (queue == null || queue.isEmpty()) {
                return;
            }
            // Find index of item with specified queue ID, -1 if none:
            int queueIndex = 0;
            for (MediaSessionCompat.QueueItem item : queue) {
                long queueQueryItemId = item.getQueueId();
                if (queueId == queueQueryItemId) {
                    break;
                }
                ++queueIndex;
            }
            if (queueIndex == queue.size()) {
                queueIndex = -1;
            }
            AudioPlayerService.this.queueIndex = queueIndex;
            playCurrent();
        }

        /**
         * Stop request.
         */
        @Override
        public void onStop() {
            // Goes through stopPlayback with no message, so the state is published without an
            // error and the idle stop is armed.
            AudioPlayerService.onStopRequested(AudioPlayerService.this, null);
        }
    }
    //endregion

    //region MediaController callback handlers
    /**
     * Controller callback.
     * Keeps the notification and the foreground state in line with the playback state.
     */
    public final class ControllerCallback extends MediaControllerCompat.Callback {
        /**
         * True while startForeground is in effect, so startForeground runs only on the first
         * buffering or playing state and stopForeground runs only once when leaving those states.
         */
        public boolean foregroundActive = false;
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Metadata brings no state, so the session's current state is used to rebuild the
            // notification with the new title.
            updateNotification(mediaSession.getController().getPlaybackState());
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updateNotification(state);
        }

        @Override
        public void onSessionDestroyed() {
        }

        /**
         * Works in two steps: build a notification unless the state is NONE or STOPPED, then pick
         * an action by state. For example, the first PLAYING state starts the foreground, later
         * ones only show the notification again, PAUSED detaches from the foreground but keeps a
         * dismissible notification, and STOPPED cancels it and calls stopSelf. A null state, when
         * none has been set, is ignored.
         */
        public final void updateNotification(PlaybackStateCompat state) {
            if (state == null) {
                return;
            }

            final int currentState = state.getState();
            final boolean shouldStop = currentState == PlaybackStateCompat.STATE_NONE
                    || currentState == PlaybackStateCompat.STATE_STOPPED;

            Notification notification = null;

            // Do we need to create a new notification?
            if (!shouldStop) {
                NotificationActions actions = notificationActions;
                Context context = actions.context;
                new ConcurrentHashMap<>();
                if (mediaSession == null) {
                    throw new IllegalArgumentException("session must not be null");
                }
                // The content comes from a new controller on the session token, so it uses the
                // session's current metadata and state rather than the state argument.
                MediaControllerCompat controller = new MediaControllerCompat(context, mediaSession.getSessionToken());
                MediaMetadataCompat metadata = controller.getMetadata();
                PlaybackStateCompat playbackState = controller.getPlaybackState();
                NotificationBuilder builder = new NotificationBuilder(actions.context,
                        NotificationChannels.Channel.MEDIA_PLAYER.id);
                builder.contentIntent = controller.getSessionActivity();
                builder.category = "transport";
                builder.visibility = NotificationCompat.VISIBILITY_PUBLIC;
                // updatePlaybackState includes ACTION_PAUSE only when the queue is not empty and
                // the player is playing.
                boolean canPause = (playbackState.getActions() & PlaybackStateCompat.ACTION_PAUSE) != 0L;
                int playbackStateValue = playbackState.getState();
                // Connecting and buffering count as playing, so the pause button, the ongoing flag
                // and the resume icon already show while a track is being prepared.
                boolean playing = playbackStateValue == PlaybackStateCompat.STATE_CONNECTING
                        || playbackStateValue == PlaybackStateCompat.STATE_BUFFERING
                        || playbackStateValue == PlaybackStateCompat.STATE_PLAYING;
                String text;
                if (metadata != null) {
                    text = actions.context.getString(R.string.audio_player_playing, metadata.getDescription().getTitle());
                } else {
                    text = actions.context.getString(R.string.audio_player_loading);
                }
                String packageName = actions.context.getPackageName();
                RemoteViews views = new RemoteViews(packageName, R.layout.audio_media_player_notification);
                views.setOnClickPendingIntent(R.id.play, actions.playIntent);
                views.setOnClickPendingIntent(R.id.pause, actions.pauseIntent);
                views.setOnClickPendingIntent(R.id.exit, actions.exitIntent);
                views.setImageViewBitmap(com.opera.mini.pro.R.id.icon,
                        GlyphUtils.toBitmap(actions.context, R.string.glyph_app_notification_icon));
                views.setTextViewText(R.id.name, actions.title);
                views.setImageViewBitmap(R.id.play, GlyphUtils.toBitmap(actions.context, R.string.glyph_audio_player_play));
                views.setImageViewBitmap(R.id.pause, GlyphUtils.toBitmap(actions.context, R.string.glyph_audio_player_pause));
                views.setImageViewBitmap(R.id.exit, GlyphUtils.toBitmap(actions.context, R.string.glyph_audio_player_exit));
                // Play shows whenever the state is not playing; pause shows only when playing and
                // pausing is allowed, so a playing state without ACTION_PAUSE shows neither
                // button.
                views.setViewVisibility(R.id.play, !playing ? View.VISIBLE : View.GONE);
                views.setViewVisibility(R.id.pause, canPause && playing ? View.VISIBLE : View.GONE);
                views.setTextViewText(com.opera.mini.pro.R.id.title, text);
                builder.contentView = views;
                builder.notification.icon = playing ? R.drawable.resume : R.drawable.pause;
                builder.setContentTitle(actions.title);
                builder.setContentText(text);
                // Ongoing only while playing, so a paused notification can be swiped away.
                builder.setFlag(Notification.FLAG_ONGOING_EVENT, playing);
                notification = builder.build();
            }

            switch (currentState) {
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_PLAYING:
                    if (!foregroundActive) {
                        // Starting the service explicitly keeps it running after bound clients
                        // leave, and startForeground follows right away with the notification, as
                        // Android 8 and later require after startForegroundService.
                        ContextCompat.startForegroundService(AudioPlayerService.this,
                                new Intent(getApplicationContext(), AudioPlayerService.class));
                        startForeground(R.id.audio_media_player_service_notification, notification);
                        foregroundActive = true;
                    } else {
                        notificationHelper.show(R.id.audio_media_player_service_notification, notification);
                    }
                    break;
                default:
                    if (foregroundActive) {
                        // Leave the foreground but keep the notification
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            stopForeground(STOP_FOREGROUND_DETACH);
                        } else {
                            stopForeground(false);
                        }
                        foregroundActive = false;
                    }
                    // NONE and STOPPED dismiss the notification and end the started service; other
                    // states, such as PAUSED or ERROR, keep it up to date.
                    if (shouldStop) {
                        // Dismiss the notification
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            // Before Lollipop, stopForeground(true) removes the notification;
                            // later versions cancel it by id through the notification manager.
                            stopForeground(true);
                        } else {
                            NotificationHelper2 helper = notificationHelper;
                            helper.notificationManager.cancel(null, R.id.audio_media_player_service_notification);
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                helper.enqueue(new NotificationHelper2.CancelTask(helper.context.getPackageName(),
                                        R.id.audio_media_player_service_notification, null));
                            }
                        }
                        AudioPlayerService.this.stopSelf();
                    } else {
                        notificationHelper.show(R.id.audio_media_player_service_notification, notification);
                    }
                    break;
            }
        }
    }
    //endregion

    //region Playback control methods

    /**
     * Pauses playback and, after {@link #IDLE_TIMEOUT_MS} without playback,
     * stops the service.
     */
    public final void scheduleIdleStop() {
        // Clearing pending messages first means repeated pauses restart the countdown rather than
        // queueing several stops; a pause at 0 s and another at 30 s give one stop check at 90 s.
        player.pause();
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, IDLE_TIMEOUT_MS);
    }

    /**
     * Activates the session and starts preparing and playing the current queue item.
     */
    public final void playCurrent() {
        // Cancels any pending idle stop, so a play request within the minute keeps the service
        // alive.
        handler.removeCallbacksAndMessages(null);

        if (!mediaSession.isActive()) {
            // Activating the session also notifies its listeners.
            mediaSession.setActive(true);
        }

        // Only a valid index is played; otherwise the call just activates the session.
        if (MiscUtils.isValidIndex(queueIndex, queue)) {
            // Publishes the metadata of the item about to play, which reaches ControllerCallback
            // and updates the notification title.
            updateDuration();
            MediaSessionCompat.QueueItem item = queue.get(queueIndex);
            player.resumeOnFocus = true;
            AudioPlaybackController.FocusState focused = AudioPlaybackController.FocusState.FOCUSED;
            // Focus is asked for only when not already held; a denied request leaves the focus
            // state as it was, and preparation goes on anyway.
            if (player.audioFocusState != focused
                    && player.audioManager.requestAudioFocus(player, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                player.audioFocusState = focused;
            }
            // The flag keeps the receiver from being registered twice across plays.
            if (!player.receiverRegistered) {
                player.service.registerReceiver(player.noisyReceiver, player.noisyFilter);
                player.receiverRegistered = true;
            }
            String mediaId = item.getDescription().getMediaId();
            // The queue's media id is compared with the last id played; TextUtils.equals treats
            // two nulls as equal. A different item starts from position 0.
            boolean mediaChanged = !TextUtils.equals(mediaId, player.mediaPath);
            if (mediaChanged) {
                player.pausedPosition = 0;
                player.mediaPath = mediaId;
            }
            // Resuming in place needs a paused state, the same item and an existing MediaPlayer;
            // for example, pause then play of the same track resumes, while a skip to another
            // track prepares from the start.
            if (player.state == PlaybackStateCompat.STATE_PAUSED && !mediaChanged && player.mediaPlayer != null) {
                player.resume();
            } else {
                player.state = PlaybackStateCompat.STATE_STOPPED;
                player.releaseResources(false);
                QueueEntry entry = player.mediaLibrary.entries.get(mediaId);
                MediaRequest entryRequest;
                if (entry != null) {
                    // Each queued entry is filed with the tracker of the request it came from.
                    entryRequest = player.mediaLibrary.trackers.get(mediaId).metadata;
                } else {
                    entryRequest = null;
                }
                player.request = entryRequest;
                String url = entryRequest.getUrl();
                // Headers are filled in order: the request's referrer, then every header of the
                // request that has a single value, lowercased so it can replace that referer, then
                // a cookie from the WebView cookie store only if the request gave none. A header
                // with several values is dropped. For example, request headers Referer: a and
                // Cookie: b give referer a and cookie b, and the cookie store is not read.
                HashMap<String, String> headers = new HashMap<>(2);
                MediaRequest request = player.request;
                if (!headers.containsKey("referer")) {
                    String referrer = request.referrer;
                    if (referrer != null) {
                        headers.put("referer", referrer);
                    }
                }
                Headers requestHeaders = request.headers;
                if (requestHeaders != null) {
                    for (String name : requestHeaders.names()) {
                        List<String> values = request.headers.values(name);
                        if (values.size() == 1) {
                            headers.put(name.toLowerCase(Locale.US), values.get(0));
                        }
                    }
                }
                if (!headers.containsKey("cookie")) {
                    String cookie = CookieManager.getInstance().getCookie(url);
                    if (!TextUtils.isEmpty(cookie)) {
                        headers.put("cookie", cookie);
                    }
                }
                try {
                    player.createPlayerIfNeeded();
                    // Marked as buffering before the data source is set, so the state published at
                    // the end of this block shows buffering.
                    player.state = PlaybackStateCompat.STATE_BUFFERING;
                    player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.mediaPlayer.setDataSource(player.service, Uri.parse(url), headers);
                    // Any watcher on the previous file is stopped before a new one may be started
                    // for this URL.
                    if (player.fileWatcher != null) {
                        player.fileWatcher.stopWatching();
                        player.fileWatcher = null;
                    }
                    // Watch local files while they are played
                    if (URLUtil.isFileUrl(url)) {
                        String path = Uri.parse(url).getPath();
                        // From Android 10 the watcher is built from a File, before that from the
                        // path string.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File file = new File(path);
                            player.fileWatcher = player.new FileWatcher(file);
                        } else {
                            player.fileWatcher = player.new FileWatcher(path);
                        }
                        player.fileWatcher.startWatching();
                    }
                    // While preparing is set, updateDuration reports a duration of 0 instead of
                    // asking the MediaPlayer; prepareAsync returns at once, and the state change
                    // is published right after.
                    player.preparing = true;
                    player.mediaPlayer.prepareAsync();
                    player.wifiLock.acquire();
                    player.notifyStateChanged();
                } catch (IOException | IllegalArgumentException e) {
                    AudioPlaybackController.ServiceCallback callback = player.serviceCallback;
                    if (callback != null) {
                        AudioPlayerService service = (AudioPlayerService) callback;
                        if (!service.playNext()) {
                            service.stopPlayback(service.getResources().getString(R.string.toast_audio_initialization_error));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the player, schedules the idle stop and publishes the playback state
     */
    public final void stopPlayback(String errorMessage) {
        // After a full stop, the same one-minute idle stop is armed as for a pause; the state is
        // published after player.stop, and a non-null message turns it into an error.
        player.stop(true);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, IDLE_TIMEOUT_MS);
        updatePlaybackState(errorMessage);
    }

    //endregion

    /**
     * Starts playback of the next queue item.
     * @return false if there is no next item
     */
    public final boolean playNext() {
        // Unlike onSkipToNext this does not wrap: in a three-item queue, index 2 returns false so
        // the caller can stop, and index 1 moves on to play index 2.
        if (queue != null && !queue.isEmpty()) {
            if (queueIndex >= queue.size() - 1) {
                return false;
            }
            ++queueIndex;
            playCurrent();
            return true;
        }
        return false;
    }

    /**
     * Publishes the metadata of the current item, storing the player's duration in it when it differs
     */
    public final void updateDuration() {
        int currentIndex = queueIndex;
        // An invalid index publishes an error state; because the state then becomes ERROR,
        // updatePlaybackState does not call back into this method.
        if (!MiscUtils.isValidIndex(currentIndex, queue)) {
            updatePlaybackState(getResources().getString(R.string.toast_audio_initialization_error));
            return;
        }
        String mediaQueryId = queue.get(currentIndex).getDescription().getMediaId();
        MediaLibrary library = mediaLibrary;
        MediaMetadataCompat currentMetadata;
        // The item's metadata is looked up by the queue item's media id; an item missing from the
        // library publishes nothing.
        if (library.itemsById.containsKey(mediaQueryId)) {
            currentMetadata = library.itemsById.get(mediaQueryId).metadata;
        } else {
            currentMetadata = null;
        }
        if (currentMetadata == null) {
            return;
        }

        MediaPlayer mediaPlayer = player.mediaPlayer;
        // The duration is 0 when no MediaPlayer exists or it is still preparing; for example,
        // stored metadata of 0 and a prepared player reporting 215000 ms give new metadata of
        // 215000 that is published and saved.
        long currentDuration = mediaPlayer != null && !player.preparing ? mediaPlayer.getDuration() : 0;

        // Only update duration field if different from current
        long metadataDuration = currentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        if (currentDuration != metadataDuration) {
            currentMetadata = new MediaMetadataCompat.Builder(currentMetadata)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentDuration)
                    .build();

            // Saving the rebuilt metadata back to the library entry lets later calls skip the
            // rebuild while the duration is unchanged.
            QueueEntry item = mediaLibrary.itemsById.get(mediaQueryId);
            if (item != null) {
                item.metadata = currentMetadata;
            }
        }
        mediaSession.setMetadata(currentMetadata);
    }

    /**
     * Publishes the current playback state on the media session.
     * A non-null message is reported and puts the state into error.
     * @param errorMessage
     */
    public final void updatePlaybackState(String errorMessage) {

        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Uses the live MediaPlayer position when a player exists, otherwise pausedPosition, such
        // as a seek made before any player was created.
        long position = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : player.pausedPosition;
        ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<PlaybackStateCompat.CustomAction>();

        // PLAY and PLAY_FROM_MEDIA_ID are always offered; with a queue, PAUSE is added while
        // playing, previous only above index 0 and next only below the last index. For example, a
        // three-item queue at index 0 while playing gives PLAY, PLAY_FROM_MEDIA_ID, PAUSE and
        // SKIP_TO_NEXT.
        long playbackActions =
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY;
        if (queue != null && !queue.isEmpty()) {
            final boolean isPlaying = player.isPlaying();
            playbackActions |= isPlaying ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY;
            if (queueIndex > 0) {
                playbackActions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
            }
            if (queueIndex < queue.size() - 1) {
                playbackActions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
            }
        }

        int state = player.state;

        // An error message is reported with the current request, when there is one, and forces the
        // ERROR state whatever the player's state is.
        if (errorMessage != null) {
            MediaRequest request = player.request;
            if (request != null) {
                PlaybackErrorReporter.report(this, ContentTypes.ContentType.AUDIO,
                        request, errorMessage);
            }
            state = PlaybackStateCompat.STATE_ERROR;
        }

        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The shared MediaPlayerHolder is released on any ERROR state, whether it came from the
        // message or from the player itself.
        if (state == PlaybackStateCompat.STATE_ERROR) {
            MediaPlayerHolder.getInstance().release();
        }

        // -1 is published as the active queue item id when there is no valid current item.
        long activeMediaItemId = -1;
        if (MiscUtils.isValidIndex(queueIndex, queue)) {
            MediaSessionCompat.QueueItem item = queue.get(queueIndex);
            activeMediaItemId = item.getQueueId();
        }

        // Speed 1.0 and the elapsed-realtime timestamp let controllers work out the position as
        // playback goes on; the buffered position is always reported as 0.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setState(state, position, 1.0f, elapsedRealtime)
                .setBufferedPosition(0)
                .setActions(playbackActions)
                .setErrorMessage(0 /* error code */, errorMessage)
                .setActiveQueueItemId(activeMediaItemId);
        for (PlaybackStateCompat.CustomAction customAction : customActions) {
            stateBuilder.addCustomAction(customAction);
        }
        final PlaybackStateCompat playbackState = stateBuilder.build();

        mediaSession.setPlaybackState(playbackState);

        // A prepared player's duration reaches the published metadata when playback starts or
        // pauses.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            updateDuration();
        }
    }

    /**
     * Builds the queue from the library when it is empty or when everything should be played
     * @param toAll, play everything from library
     */
    public static void loadQueue(AudioPlayerService service, boolean toAll) {
        // The queue is rebuilt only when toAll is set or it is missing or empty. Items are
        // numbered with a counter in library order, so three items get ids 0, 1 and 2, and the
        // index goes back to the first item.
        if (toAll || service.queue == null || service.queue.isEmpty()) {
            Iterable<MediaMetadataCompat> all = service.mediaLibrary.allMetadata;
            List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();

            long id = 0;
            for (MediaMetadataCompat metadata : all) {
                MediaDescriptionCompat description = metadata.getDescription();
                MediaSessionCompat.QueueItem item = new MediaSessionCompat.QueueItem(description, id++);
                queue.add(item);
            }
            service.queue = queue;
            // Queue items must not be null and should have unique ids
            HashSet<Long> ids = new HashSet<>();
            for (MediaSessionCompat.QueueItem item : queue) {
                if (item == null) {
                    throw new IllegalArgumentException("queue shouldn't have null items");
                }
                if (ids.contains(item.getQueueId())) {
                    new StringBuilder("Found duplicate queue id: ").append(item.getQueueId()).toString();
                    new IllegalArgumentException("id of each queue item should be unique");
                    LoggingProperties.DisableLogging();
                }
                ids.add(item.getQueueId());
            }
            // The queue and its title are set on the session so controllers can show and pick from
            // them.
            service.mediaSession.setQueue(queue);
            service.mediaSession.setQueueTitle(service.getString(R.string.play_queue));
            service.queueIndex = 0;
        }
    }

    /**
     * Stops the service when a delayed message arrives and no playback is active.
     * This avoids releasing resources while playback is changed, played or paused
     * in quick succession.
     */
    public static class ServiceHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a destroyed service in
         * memory.
         */
        public final WeakReference<AudioPlayerService> serviceRef;

        public ServiceHandler(AudioPlayerService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message content is not read. A collected service is ignored, and a player that
            // is playing again within the delay keeps the service; otherwise stopSelf ends it.
            AudioPlayerService service = serviceRef.get();
            if (service != null) {
                if (service.player.isPlaying()) {
                    return;
                }
                service.stopSelf();
            }
        }
    }
}
