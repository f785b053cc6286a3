package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.opera.mini.pro.R;

/**
 * The pending intents behind the audio player notification's buttons (broadcasts that
 * {@link ActionReceiver} handles) and the notification's title.
 */
public class NotificationActions {
    public final Context context;
    public final PendingIntent playIntent;
    public final PendingIntent pauseIntent;
    public final PendingIntent exitIntent;
    public final String title;

    public NotificationActions(Context context) {
        this.context = context;
        this.playIntent = broadcast(context, ActionReceiver.ACTION_PLAY, 1);
        this.pauseIntent = broadcast(context, ActionReceiver.ACTION_PAUSE, 2);
        this.exitIntent = broadcast(context, ActionReceiver.ACTION_EXIT, 3);
        this.title = context.getString(R.string.audio_player_title);
    }

    public static PendingIntent broadcast(Context context, String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
