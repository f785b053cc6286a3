package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.opera.mini.pro.R;

/** The icons of the ad video view's controls; their art is a plain placeholder. */
public enum IconAsset {
    MUTE,
    VOLUME,
    VIDEO_PLAY,
    VIDEO_PAUSE,
    FULL_SCREEN,
    MRAID_CLOSE,
    MRAID_CLOSE_PRESSED;

    public Drawable getDrawable(Context context) {
        return ContextUtils.getDrawable(context, R.drawable.video_player_control_icon);
    }
}
