/*
 * Shows one gallery video: a thumbnail, a play button driven by loadingState, and a TextureView on
 * which a looping MediaPlayer plays a cached file. load() gets the file through CachedFileLoader.
 * loadListener and the surface listener each start playback, so it begins when both the file and a
 * surface texture exist, whichever arrives last. setState keeps the button and thumbnail in step
 * with PlaybackState, and the player and Surface are released when the texture is destroyed or an
 * error occurs.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.opera.android.LoadingView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.startpage.imagegallery.VideoView;
import com.opera.mini.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VideoPage extends ListItemPresenter {

    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The texture is gone, so the player and Surface built on it are freed, and state is
            // cleared so the next setState call takes effect.
            releasePlayer();
            state = null;
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // An existing player is left running rather than replaced.
            if (player == null) {
                // Only an already cached file starts playback here; otherwise loadListener starts
                // it once load() delivers the file.
                File video = CachedFileLoader.INSTANCE.getCachedFile(getLabel());
                if (video != null) {
                    startPlayback(VideoPage.this, surface, video);
                }
            }
        }
    };

    public final CachedFileLoader.Callback loadListener = new CachedFileLoader.Callback() {

        public void onFileLoaded(File file) {
            dirty = true;
            onPrimaryAction();
            // Marked Loaded before playback; startPlayback sets Loaded again, which setState
            // ignores as unchanged.
            setState(PlaybackState.Loaded);

            // Null while the TextureView has no surface; onSurfaceTextureAvailable then starts
            // playback from the cache.
            SurfaceTexture surface = videoView.getSurfaceTexture();
            if (surface != null) {
                startPlayback(VideoPage.this, surface, file);
            }
        }

        public void onLoadFailed() {
            onPrimaryAction();
            showLoadError();
        }
    };

    public final PlayerListener playerListener = new PlayerListener();
    /**
     * Set by pausePlayback and resumePlayback; onPrepared starts the player only when this is
     * true.
     */
    public boolean playWhenReady;
    public View rootView;
    public LoadingView loadingView;
    public LoadingPlaceholder loadingState;
    public VideoView videoView;
    public AsyncImageView thumbnail;
    public MediaPlayer player;
    public Surface surface;
    /**
     * Null until the first setState and again after reset() or texture destruction.
     */
    public PlaybackState state;
    public boolean autoLoad;

    public VideoPage(ListItemPresenter.ItemHost itemHost, ListItemPresenter.ItemCallbacks itemCallbacks, GalleryItem.SourceDetail category, boolean autoLoad) {
        super(itemHost, itemCallbacks, category);
        this.autoLoad = autoLoad;
    }

    public static void startPlayback(VideoPage page, SurfaceTexture texture, File file) {
        // The Surface is created before any step that can fail, so showLoadError's releasePlayer
        // frees it on failure.
        page.surface = new Surface(texture);

        FileInputStream thing = null;
        try {
            page.setState(PlaybackState.Loaded);
            page.player = new MediaPlayer();
            thing = new FileInputStream(file);

            // The stream is closed in finally once the player has taken its descriptor.
            page.player.setDataSource(thing.getFD());
            page.player.setSurface(page.surface);
            page.player.setOnErrorListener(page.playerListener);
            page.player.setOnPreparedListener(page.playerListener);
            // The video view is told about each change in the video's size.
            page.player.setOnVideoSizeChangedListener(page.videoView);

            page.player.setLooping(true);
            // Preparation runs in the background; PlayerListener.onPrepared starts the player if
            // playWhenReady is set, and onError shows the load error.
            page.player.prepareAsync();

        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // Any setup failure shows the error, which also releases the player and Surface and
            // returns the state to NotLoaded.
            page.showLoadError();
        } finally {
            if (thing != null) {
                try {
                    thing.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = super.createView(inflater, container);

        videoView = rootView.findViewById(R.id.video);
        videoView.setSurfaceTextureListener(surfaceListener);

        loadingState = new LoadingPlaceholder();
        Drawable icon = ResourceUtils.getDrawable(rootView.getContext(), R.drawable.gif);
        loadingState.url = null;
        loadingState.icon = icon;
        loadingView = rootView.findViewById(R.id.play_button);
        loadingView.setController(loadingState);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the play button requests the file.
                load();
            }
        });

        thumbnail = rootView.findViewById(R.id.thumbnail);
        thumbnail.load(sourceDetail.thumbUri.toString());

        // A cached file is marked Loaded at once; otherwise the state is NotLoaded, and the file
        // is fetched right away only when autoLoad is set.
        boolean cached = CachedFileLoader.INSTANCE.getCachedFile(getLabel()) != null;
        if (cached) {
            dirty = true;
            onPrimaryAction();
            setState(PlaybackState.Loaded);
        } else {
            setState(PlaybackState.NotLoaded);
            if (autoLoad) {
                load();
            }
        }
        return rootView;
    }

    @Override
    public void reset() {
        // With state cleared, the next setState applies even if it repeats the old state.
        dirty = false;
        state = null;
    }

    @Override
    public String getLabel() {
        // The source URI string is also the cache key passed to CachedFileLoader.
        return this.sourceDetail.uri.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_feed_image_viewer_video_page;
    }

    @Override
    public void pausePlayback() {
        // Clearing playWhenReady keeps a player that is still preparing from starting in
        // onPrepared.
        playWhenReady = false;
        setPlaying(true);
    }

    @Override
    public void resumePlayback() {
        // Setting playWhenReady makes onPrepared start a player that is still preparing.
        playWhenReady = true;
        setPlaying(false);
    }

    public final void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not stoppable in its current state (error or preparing); release still frees it.
            }
            player.release();
            player = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public final void showLoadError() {
        Toast.makeText(rootView.getContext(), R.string.image_gallery_image_load_fail, Toast.LENGTH_SHORT).show();
        releasePlayer();
        setState(PlaybackState.NotLoaded);
    }

    /**
     * true pauses a Playing player and marks it Paused; false attaches a PlayingStartListener and
     * starts a player that is Paused or Loaded. In any other state, or with no player, nothing
     * happens.
     */
    public final void setPlaying(boolean play) {
        if (player == null) {
            return;
        }

        if (play) {
            if (state != PlaybackState.Playing) {
                return;
            }

            setState(PlaybackState.Paused);
            player.pause();
        } else {
            if (state != PlaybackState.Paused && state != PlaybackState.Loaded) {
                return;
            }

            player.setOnInfoListener(new PlayingStartListener(this));
            player.start();
        }
    }

    public final void setState(PlaybackState newState) {
        // Repeating the current state does nothing, so the button is not reset again.
        if (state == newState) {
            return;
        }

        // Only NotLoaded enables the button; the switch then adds per-state effects, and Loaded,
        // Paused and Failed get nothing beyond this line.
        loadingView.setEnabled(newState == PlaybackState.NotLoaded);
        switch (newState) {
            case NotLoaded:
                loadingView.setEnabled(true);
                loadingState.resetView();
            break;
            case Loading:
                loadingView.setEnabled(false);
                loadingView.show(false);
            break;
            case Playing:
                loadingView.hide(true, true);
            break;
        }

        // The thumbnail covers the video in every state except Playing.
        this.thumbnail.setVisibility(newState == PlaybackState.Playing ? View.GONE : View.VISIBLE);

        this.state = newState;
    }

    /**
     * Asks CachedFileLoader for the file, with results arriving through loadListener. The
     * notifyCallbacks runnable is queued on every call.
     */
    public final void load() {
        setState(PlaybackState.Loading);
        CachedFileLoader loader = CachedFileLoader.INSTANCE;
        String label = getLabel();
        CachedFileLoader.Callback callback = loadListener;
        AppUtils2.whenReady(loader.notifyCallbacks);
        // Once the loader is ready, a missing holder fails at once, a cached file is delivered
        // directly, and otherwise a network request is submitted.
        if (AppUtils2.isLoaded(true)) {
            if (AppUtils2.getHolder(true) == null) {
                callback.onLoadFailed();
            } else {
                File file = loader.getCachedFile(label);
                if (file != null) {
                    callback.onFileLoaded(file);
                } else {
                    RequestTypes queue = AppContext.getNetworkClient();
                    ((NetworkClient) queue).submit(loader.new RecommendationsRequest(label, callback));
                }
            }
        } else {
            // Not ready yet: keep the task until the loader can run it
            if (loader.pendingRequests == null) {
                loader.pendingRequests = new ArrayList<>();
            }
            loader.pendingRequests.add(loader.new RecommendationsRequest(label, callback));
        }
    }

    public enum PlaybackState {
        NotLoaded,
        Loading,
        Loaded,
        Playing,
        Paused,
        Failed
    }

    public class PlayerListener implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false leaves the error marked as not handled.
            showLoadError();
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Without playWhenReady, the prepared player waits for resumePlayback.
            if (playWhenReady) {
                player.setOnInfoListener(new PlayingStartListener(VideoPage.this));
                player.start();
            }
        }
    }
}
