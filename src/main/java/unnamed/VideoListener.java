/*
 * Receives player callbacks and applies them to the VideoView reached through callback, which is
 * cast to VideoView.PreviewListener. A change in video size rotates and resizes the texture view,
 * applies any rotation and texture setter pending on its resize helper, and requests a layout once
 * the surface buffer size is set. State changes update the ready and near-end flags and post
 * runnables to a Handler. Errors stop the view, show the failure on the controller, set hasFailed
 * and notify errorListener. The view work is skipped while callback is null.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.View;

import com.devbrackets.android.exomedia.core.video.ResizingTextureView;
import com.google.android.exoplayer2.metadata.Metadata;
import com.opera.android.news.social.widget.VideoView;

import java.lang.ref.WeakReference;

public class VideoListener implements TaskCallback, ValueListener, VideoStateListener {
    public PlaybackCallback callback;
    public boolean isReady;
    public boolean isNearEnd;
    public boolean hasFailed;
    public Handler handler;
    public ViewState viewHolder;
    public ExoPlayerWrapper player;
    public ErrorCallback errorListener;

    public VideoListener() {
        // new Handler() binds to the Looper of the constructing thread, so this object must be
        // created on a thread that has one. Posted runnables run on that thread.
        this.handler = new Handler();
        isReady = false;
        isNearEnd = false;
        hasFailed = false;
    }

    @Override
    public void onProgress(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (callback != null) {
            PlaybackCallback pb = callback;
            // A callback that is not a VideoView.PreviewListener throws ClassCastException here.
            VideoView.PreviewListener previewListener = (VideoView.PreviewListener) pb;
            ResizingTextureView textureView = previewListener.videoView.textureView;
            // The new angle is the view's previous g value plus the unapplied rotation, modulo
            // 360. For example, 270 plus 180 gives 90.
            int oldRotation = textureView.g;
            textureView.h = unappliedRotationDegrees;

            //this sets the rotation
            textureView.c.rotate(textureView, (oldRotation + unappliedRotationDegrees) % 360);

            // this sets the size
            textureView = previewListener.videoView.textureView;
            // Applies the pixel aspect ratio to the width and truncates the result, so 1280 at
            // 0.75 gives 960.
            int scaledWidth = (int) (videoWidth * pixelWidthHeightRatio);

            ResizeHelper resizeHelper = textureView.c;
            // At 90 or 270 degrees the intrinsic width and height swap, so 960x720 is stored as
            // 720x960.
            boolean rotateDimensions = (resizeHelper.currentRotation / 90) % 2 == 1;
            resizeHelper.intrinsicVideoSize.x = rotateDimensions ? videoHeight : scaledWidth;
            resizeHelper.intrinsicVideoSize.y = rotateDimensions ? scaledWidth : videoHeight;

            // Pending work is applied only once the helper reports ready. The view reference is
            // dropped afterward, even when the view was already collected.
            if (resizeHelper.isReady()) {
                View view = resizeHelper.viewRef.get();
                if (view != null) {
                    Integer num = resizeHelper.pendingRotation;
                    if (num != null) {
                        resizeHelper.rotate(view, num);
                        resizeHelper.pendingRotation = null;
                    }
                    TextureSetter textureSetter = resizeHelper.pendingTextureSetter;
                    if (textureSetter != null) {
                        resizeHelper.applyTextureSetter(view, textureSetter);
                        resizeHelper.pendingTextureSetter = null;
                    }
                }
                resizeHelper.viewRef = new WeakReference<>(null);
            }

            boolean bufferSizeSet;
            textureView.b();
            Point sizes = textureView.b;
            sizes.x = scaledWidth;
            sizes.y = videoHeight;
            // A zero width or height skips the buffer size, and with it the layout request.
            if ((scaledWidth == 0 || videoHeight == 0) ? false : true) {
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                if (surfaceTexture != null) {
                    surfaceTexture.setDefaultBufferSize(scaledWidth, videoHeight);
                    bufferSizeSet = true;
                } else {
                    bufferSizeSet = false;
                }
            } else {
                bufferSizeSet = false;
            }
            // A layout is requested only when the surface exists and both sizes are nonzero.
            if (bufferSizeSet) {
                previewListener.videoView.requestLayout();
            }

        }
    }

    @Override
    public void onValueChanged(int value) {
        PlaybackCallback callback = this.callback;
        if (callback != null && callback == null) {
            throw null;
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public void onComplete() {
        if (this.callback != null) {
            VideoView vv = ((VideoView.PreviewListener)this.callback).videoView;

            // Shows PLAY or PAUSE depending on whether the player is playing at that moment.
            // Nothing happens unless both a controller and a player exist.
            if(vv.controller != null) {
                if(vv.player != null)
                    vv.controller.setState(vv.player.isPlaying() ? PlayerControls.PlayState.PLAY : PlayerControls.PlayState.PAUSE);
            }

        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int newState) {
        // State 4 stops the view and may start the near-end check. State 3 sets isReady and state
        // 2 clears it. Each of these states posts its own runnable.
        if (newState == 4) {
            if (callback != null) {
                VideoView videoView = ((VideoView.PreviewListener)callback).videoView;
                videoView.setKeepScreenOn(false);
                videoView.stop();
            }
            if (!isNearEnd && (callback != null)) {
                VideoView videoView = ((VideoView.PreviewListener)callback).videoView;
                long position = videoView.getPosition();
                long duration = videoView.getDuration();

                // A position within one second of a positive duration counts as the end, for
                // example 9200 of 10000. isNearEnd makes the runnable post only once.
                if (position > 0L && duration > 0L && position + 1000L >= duration) {
                    isNearEnd = true;
                    handler.post(new NearEndRunnable(this));
                }
            }
        } else if (newState == 3) {
            isReady = true;
            handler.post(new ReadyRunnable(this));
        } else if (newState == 2) {
            isReady = false;
            handler.post(new PlayRunnable(this));
        }

        if (newState == 3 && playWhenReady) {
            if(callback != null) {
                callback.setPlaying(false);
            }
        }

    }

    @Override
    public void onError(MediaSource3 source, Exception exception) {
        if (this.callback != null) {
            VideoView vw = ((VideoView.PreviewListener)this.callback).videoView;
            vw.setKeepScreenOn(false);
            vw.stop();
            vw = ((VideoView.PreviewListener)this.callback).videoView;
            vw.stop();
            // Marks the failed source as not prepared, so it is not treated as ready again.
            source.prepared = false;
            if(vw.controller != null) {
                if(vw.player != null)
                    vw.controller.setState(PlayerControls.PlayState.FAIL);
            }

        }
        // hasFailed is set and errorListener is told even when callback is null.
        hasFailed = true;
        if (errorListener != null) {
            errorListener.onError(exception);
        }
    }

    /**
     * Every handler except the direct setPlaying call casts callback to VideoView.PreviewListener,
     * so other subclasses fail in those handlers.
     */
    public abstract static class PlaybackCallback {
        public abstract void setPlaying(boolean playing);
    }
}
