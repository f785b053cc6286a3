/*
 * Starts playback of one uri once a TextureView's surface exists, and stops it when that surface
 * goes away. createView attaches an instance as the view's surface listener. When the surface
 * becomes available, a player is built, given the uri and a Surface, and prepared asynchronously;
 * onPrepared then starts it. When the surface is destroyed, the player is released first and then
 * the Surface.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/** Plays one media uri on a TextureView through MediaVideoPlayer while the view's surface lasts. */
public class TexturePlayback implements TextureView.SurfaceTextureListener,
        BaseVideoPlayer.PreparedListener {
    public final Context context;
    public final Uri uri;
    public MediaVideoPlayer player;
    private Surface surface;

    public TexturePlayback(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static TextureView createView(Context context, Uri uri) {
        TextureView view = new TextureView(context);
        // Without a uri no listener is attached, so the view stays blank and no player is ever
        // made.
        if (uri != null)
            view.setSurfaceTextureListener(new TexturePlayback(context, uri));
        return view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        player = new MediaVideoPlayer();
        player.preparedListener = this;
        try {
            player.player.setDataSource(context, uri);
        } catch (IOException e) {
            player.player.release();
            player = null;
            return;
        }
        surface = new Surface(texture);
        player.player.setSurface(surface);
        // Preparing runs asynchronously; playback starts only in onPrepared, once this listener is
        // called back.
        player.player.prepareAsync();
    }

    @Override
    public void onPrepared(BaseVideoPlayer player) {
        player.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself, since only
        // the Surface wrapping it is released here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
