/*
 * Follows the media controller's playback state to keep play-time tracking and the UI in step. On
 * each change it finds the tracker for the playing media id in MediaLibrary's trackers and stops
 * timing the previous tracker when a different one takes over. It shows a playing toast when the
 * download item changes and marks the current tracker playing or not. current is the only state
 * kept between calls.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class ControllerCallback extends MediaControllerCompat.Callback {
    public ArticleCollection.PlaybackTracker current;
    public final MediaPlayerHolder holder;

    public ControllerCallback(MediaPlayerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        boolean newPlaying = false;
        if (state != null) {
            // 3 is PlaybackStateCompat.STATE_PLAYING; any other state, or a null one, counts as
            // not playing.
            if (state.getState() == 3) {
                newPlaying = true;
            }
        }
        if (newPlaying) {
            this.holder.hideLoading();
        }
        MediaMetadataCompat metadata = this.holder.controller.getMetadata();
        String mediaId = null;
        if (metadata != null) {
            mediaId = metadata.getDescription().getMediaId();
        }
        ArticleCollection.PlaybackTracker tracker = MediaLibrary.getInstance().trackers.get(mediaId);
        // Stopping the old tracker first makes it post its duration before current moves on.
        if (!(this.current == tracker || this.current == null)) {
            ArticleCollection.PlaybackTracker.setPlaying(this.current, false);
        }
        if (!(this.holder.context == null || tracker == null)) {
            if (this.current == null || this.current.item != tracker.item) {
                CharSequence title = null;
                if (metadata != null) {
                    title = metadata.getBundle().getCharSequence("android.media.metadata.TITLE");
                }
                // Without a metadata title, the toast falls back to the last segment of the
                // tracker's URL, e.g. a URL ending in /music/song.mp3 gives song.mp3.
                if (TextUtils.isEmpty(title)) {
                    Uri link = UrlUtils.parseUri(tracker.metadata.getUrl());
                    if (link != null) {
                        title = link.getLastPathSegment();
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    Context context = this.holder.context;
                    Toast.make(context, context.getResources().getString(R.string.audio_player_playing, new Object[]{title})).show(true);
                }
            }
        }
        this.current = tracker;
        // setPlaying ignores repeated values, so updates that don't change playing post nothing.
        if (this.current != null) {
            ArticleCollection.PlaybackTracker.setPlaying(this.current, newPlaying);
        }
    }

    @Override
    public void onSessionDestroyed() {
        this.holder.disconnect();
    }
}
