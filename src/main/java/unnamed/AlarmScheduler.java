/*
 * Schedules and cancels work by sending service intents through the application context. setQueue
 * starts one schedule intent for each settings entry, using that entry's id. setSource starts a
 * stop intent for the given id, and isPlaying always reports true.
 */
package unnamed;

import androidx.work.Logger;

import android.content.Context;
import android.content.Intent;

public class AlarmScheduler implements PlaybackControl {
    public static final String TAG = Logger.tagWithPrefix("SystemAlarmScheduler");

    public final Context context;

    public AlarmScheduler(Context context) {
        // The application context is kept instead of the caller's, so the scheduler does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setQueue(SettingsEvent... settings) {
        for (SettingsEvent setting : settings) {
            String workSpecId = setting.id;
            Logger logger = Logger.get();
            String message = String.format("Scheduling work with workSpecId %s", workSpecId);
            logger.debug(TAG, message);

            Intent intent = AlarmCommands.createScheduleIntent(context, setting.id);
            context.startService(intent);
        }

    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public void setSource(String id) {
        Intent intent = AlarmCommands.createStopIntent(context, id);
        context.startService(intent);
    }
}
