/*
 * Tracks and drives an in-app update through the Play Core update API, publishing progress as
 * LiveData of UpdateState. reset starts a background check unless a check is running, an update is
 * already under way, or the last check found nothing less than an hour ago. The check's result
 * sets the state and may cache the update info. setOnChangeListener then launches the flexible
 * update flow, checking again first if no info is cached, while install-state callbacks keep the
 * state in step with the download and the install. The AppUpdateManager is created on first use
 * and shared by every call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.opera.android.update.InAppUpdateDialogEvent;
import com.opera.android.update.UpdateRequestedEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class UpdateManager implements ViewModelContract {

  public static final long CHECK_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

  static final int REQUEST_CODE = 20001;

  /** Boolean flag telling whether the update should be started immediately. */
  final static String START_UPDATE_IMMEDIATELY = "start_update_immediately";

  /** Key for a shared-pref storing the last major version seen in an available update. */
  private final static String LAST_KNOWN_MAJOR = "last_known_major";

  /**
   * Stores the last seen major version and the start-immediately flag across runs.
   */
  public final SharedPreferences preferences;

  public AppUpdateManager appUpdateManager;

  /**
   * Info from the latest check that found an update; it is cleared when a flow launches and kept
   * for later when the activity is not resumed.
   */
  public AppUpdateInfo pendingUpdateInfo;

  public final MutableUpdateState<UpdateState> updateState = new MutableUpdateState<>();

  public UpdateManager(SharedPreferences preferences) {
    this.preferences = preferences;
    updateState.setValue(UpdateState.UNKNOWN);
  }

  @Override
  public LiveData<UpdateState> getStates() {
    return updateState;
  }

  public class InstallStateListener implements InstallStateUpdatedListener {
    @Override
    public void onStateUpdate(InstallState state) {
      // Install status codes map onto UpdateState, and any code not listed falls back to UNKNOWN.
      int status = state.installStatus();
      switch (status) {
        case 10:
        case 5:
        case 6:
          updateState.setValue(UpdateState.UPDATE_AVAILABLE);
          break;
        case 1:
        case 2:
          updateState.setValue(UpdateState.DOWNLOADING);
          break;
        case 11:
          updateState.setValue(UpdateState.READY_FOR_INSTALL);
          break;
        case 3:
          updateState.setValue(UpdateState.INSTALLING);
          break;
        case 4:
          updateState.setValue(UpdateState.INSTALLED);
          break;
        default:
          updateState.setValue(UpdateState.UNKNOWN);
      }
    }
  }

  @Override
  public void reset() {
    UpdateState checkingState = UpdateState.CHECK_IN_PROGRESS;
    UpdateState currentState = updateState.getValue();

    // Any running check, explicit or background, blocks a new one.
    boolean inProgress = currentState == UpdateState.EXPLICIT_CHECK_IN_PROGRESS
        || currentState == checkingState;
    boolean readyToUpdate = currentState == UpdateState.UPDATE_AVAILABLE
        || currentState == UpdateState.DOWNLOADING
        || currentState == UpdateState.READY_FOR_INSTALL;
    // A negative result counts for only one hour, measured on elapsedRealtime from
    // updateState.lastUpdateTime; a time 30 minutes ago skips the check, while 61 minutes ago
    // allows it.
    boolean recentlyChecked = updateState.getValue() == UpdateState.UPDATE_NOT_AVAILABLE
        && SystemClock.elapsedRealtime() - updateState.lastUpdateTime < CHECK_INTERVAL_MS;

    if (inProgress || readyToUpdate || recentlyChecked) {
      return;
    }

    // Old info is cleared before the state moves to checking, so a later launch cannot use info
    // from an earlier check.
    pendingUpdateInfo = null;
    updateState.setValue(checkingState);

    // The result arrives on the main thread, where onUpdateInfoLoaded sets the final state.
    getAppUpdateManager().getAppUpdateInfo().addOnCompleteListener(TaskExecutors.MAIN_THREAD, this::onUpdateInfoLoaded);
  }

  public void onUpdateInfoLoaded(Task<AppUpdateInfo> task) {
    // A failed task, null info or info without an allowed flexible update all end as
    // UPDATE_NOT_AVAILABLE.
    UpdateState newState = UpdateState.UPDATE_NOT_AVAILABLE;
    if (task.isSuccessful()) {
      AppUpdateInfo info = task.getResult();
      if (info == null) {
        newState = UpdateState.UPDATE_NOT_AVAILABLE;
      } else if (info.installStatus() == 11) {
        newState = UpdateState.READY_FOR_INSTALL;
        pendingUpdateInfo = info;
      } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
          && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
        newState = UpdateState.UPDATE_AVAILABLE;
        pendingUpdateInfo = info;

        // The major version is the available version code divided by 10^7.
        int major = info.availableVersionCode() / 1000000 / 10;
        int oldMajor = preferences.getInt(LAST_KNOWN_MAJOR, 0);
        // The stored major starts at 0, so the first update found sets the flag, and an equal or
        // lower major clears it.
        boolean startImmediately = (major > oldMajor);

        preferences.edit()
            .putInt(LAST_KNOWN_MAJOR, major)
            .putBoolean(START_UPDATE_IMMEDIATELY, startImmediately)
            .apply();
      }
    }
    updateState.setValue(newState);
  }

  @Override
  public void dismiss() {
    // Clears the flag that canShow reads; only a check that finds a higher major version sets it
    // again.
    CommonUtils.putBoolean(preferences, START_UPDATE_IMMEDIATELY, false);
  }

  @Override
  public void pause() {
    // Completes the update once it has been downloaded
    if (updateState.getValue() == UpdateState.READY_FOR_INSTALL) {
      getAppUpdateManager().completeUpdate();
    }
  }

  @Override
  public void setLoading(boolean loading) {
    AppUtils.openUpdateInfo(loading);
  }

  @Override
  public boolean isExpanded() {
    return updateState.getValue() == UpdateState.UPDATE_AVAILABLE;
  }

  @Override
  public boolean canShow() {
    return preferences.getBoolean(START_UPDATE_IMMEDIATELY, false);
  }

  @Override
  public void setOnChangeListener(ActivityHost activity) {
    // Acts only when an update is available or the last explicit check failed temporarily, so
    // TEMPORARY_FAILURE permits a retry.
    if (updateState.getValue() != UpdateState.UPDATE_AVAILABLE
        && updateState.getValue() != UpdateState.TEMPORARY_FAILURE) {
      return;
    }
    EventBus.post(new UpdateRequestedEvent(UpdateRequestedEvent.Source.GOOGLE_PLAY_CORE_LIBRARY));
    // With no cached info a fresh check runs, and the activity is held through a weak reference so
    // the pending request does not keep it alive.
    if (pendingUpdateInfo == null) {
      updateState.setValue(UpdateState.EXPLICIT_CHECK_IN_PROGRESS);
      WeakReference<ActivityHost> weakActivity = new WeakReference<>(activity);
      long startTime = SystemClock.elapsedRealtime();
      getAppUpdateManager().getAppUpdateInfo().addOnCompleteListener(TaskExecutors.MAIN_THREAD,
          t -> onUpdateInfoRequested(weakActivity, startTime, t));
    } else {
      // Cached info is used once and cleared before the flow launches.
      AppUpdateInfo info = pendingUpdateInfo;
      pendingUpdateInfo = null;
      launchUpdateFlow((Activity) activity, info);
    }
  }

  @Override
  public void setSize(int requestCode, int resultCode) {
    // Only results for this manager's request code become events: RESULT_OK counts as accepted,
    // and any other code as rejected.
    if (requestCode == REQUEST_CODE) {
      EventBus.post(new InAppUpdateDialogEvent(resultCode == Activity.RESULT_OK
          ? InAppUpdateDialogEvent.Action.ACCEPTED
          : InAppUpdateDialogEvent.Action.REJECTED));
    }
  }

  public void onUpdateInfoRequested(WeakReference<ActivityHost> weakActivity,
      long startTimeMs, Task<AppUpdateInfo> task) {
    if (task.isSuccessful()) {
      AppUpdateInfo info = task.getResult();
      if (info != null
          && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
          && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
        Runnable runnable = () -> resumeUpdateFlow(weakActivity, info);

        // If it's too quick -> slow down just a little bit
        long delay = 500L - (SystemClock.elapsedRealtime() - startTimeMs);
        if (delay > 0) {
          MainThread.postDelayed(runnable, delay);
        } else {
          runnable.run();
        }
        return;
      }
    }
    // Any failure or unusable info ends as TEMPORARY_FAILURE, which setOnChangeListener accepts
    // for a retry.
    updateState.setValue(UpdateState.TEMPORARY_FAILURE);
  }

  public void resumeUpdateFlow(WeakReference<ActivityHost> weakActivity, AppUpdateInfo info) {
    updateState.setValue(UpdateState.UPDATE_AVAILABLE);
    ActivityHost host = weakActivity.get();
    // Launches only if the host still exists, is a ComponentActivity and is at least RESUMED;
    // otherwise the info is kept, unless other info is already cached.
    if (host instanceof ComponentActivity && ((ComponentActivity) host).getLifecycle()
        .getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
      launchUpdateFlow((Activity) host, info);
    } else if (pendingUpdateInfo == null) {
      pendingUpdateInfo = info;
    }
  }

  public final void launchUpdateFlow(Activity activity, AppUpdateInfo info) {
    try {
      boolean shown = getAppUpdateManager().startUpdateFlowForResult(
          info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE);
      if (shown) {
        EventBus.post(new InAppUpdateDialogEvent(InAppUpdateDialogEvent.Action.SHOWN));
      }
    } catch (IntentSender.SendIntentException e) {
      // A failed launch is reported and the state falls back to UNKNOWN, which lets reset run a
      // new check.
      CrashReporter.reportException(e);
      updateState.setValue(UpdateState.UNKNOWN);
    }
  }

  public final AppUpdateManager getAppUpdateManager() {
    // Built with the application context, and the install-state listener is registered once here,
    // at creation.
    if (appUpdateManager == null) {
      appUpdateManager = AppUpdateManagerFactory.create(AppContext.context);
      appUpdateManager.registerListener(new InstallStateListener());
    }
    return appUpdateManager;
  }

}
