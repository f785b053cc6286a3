package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.opera.android.prompt.PromptActivity;
import com.opera.android.prompt.UpdateCheckPeriodicSpawner;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The self-update channel: the server pushes the update info as JSON; each push is stored in the
 * update preferences, the settings are reloaded from them and the periodic check is rescheduled.
 */
public class UpdateController extends Channel<UpdateController.UpdateInfo> {
    public final SelfUpdateSettings settings = new SelfUpdateSettings();

    public UpdateController() {
        super(PushChannel.UPDATE_INFO, FeedCategory.Category.GENERAL, "updateInfo", 0);
        UpdateSettingsLoader.load(AppContext.context, settings);
    }

    public static UpdateController getInstance() {
        return PushChannel.UPDATE_INFO.create();
    }

    public UpdateInfo getInfo() {
        return get();
    }

    @Override
    public UpdateInfo createDefault() {
        return new UpdateInfo(null);
    }

    @Override
    public UpdateInfo readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        byte[] bytes = new byte[contentLength];
        new DataInputStream(inputStream).readFully(bytes);
        return decode(bytes);
    }

    @Override
    public UpdateInfo decode(byte[] bytes) throws IOException {
        try {
            return new UpdateInfo(AppUpdateInfo2.fromJson(new JSONObject(new String(bytes, StandardCharsets.UTF_8))));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Once the stored info is loaded at start, the spawner sets up the periodic check in the
     * background, once (KEEP leaves a spawner already queued or run in place).
     */
    @Override
    public void onChanged(UpdateInfo content) {
        WorkManager.getInstance(AppContext.context).enqueueUniqueWork("UpdateCheckPeriodicSpawner",
                ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(UpdateCheckPeriodicSpawner.class).build());
    }

    @Override
    public void onAfterLoad(UpdateInfo content) {
        if (content.info == null) {
            return;
        }
        new UpdatePreferences(AppContext.context.getSharedPreferences(DiscoverSettingsKey.UPDATE_INFO.prefName, Context.MODE_PRIVATE)).save(content.info);
        UpdateSettingsLoader.load(AppContext.context, settings);
        NotificationHelper.schedulePeriodicUpdateCheck(true);
    }

    /** The downloaded APK passed its checks: the prompt offers to install it. */
    public void onApkReady() {
        Intent intent = new Intent(AppContext.context, PromptActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }

    /** The last pushed update info; info is null until the server sent one. */
    public static class UpdateInfo {
        public final AppUpdateInfo2 info;

        public UpdateInfo(AppUpdateInfo2 info) {
            this.info = info;
        }

        public boolean isUpdateAvailable() {
            return info != null && info.hasDownloadableApk()
                    && NotificationHelper.getUpdateStatus(AppContext.context, info, NotificationHelper.getPackageDir(AppContext.context)) != UpdateStatus.UP_TO_DATE;
        }
    }
}
