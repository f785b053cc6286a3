/*
 * Drives the upgrade screen of the install flow: a BitmaskCountdown reports progress to the
 * progress view, and on completion finishUpgrade posts a success event and tells the host
 * activity. Failures of localization or of the forced content update are checked in startListening
 * and reported later by UpgradeEventListener. Each failure shows an error with a retry button that
 * calls startDownload again. The upgrade.retry preference counts attempts: startDownload adds one,
 * both events carry the count, and success sets it back to 0. onStart either starts listening or
 * first shows an import dialog, and onStop undoes both.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaThemeManager;
import com.opera.android.PushedContentHandler;
import com.opera.android.loc.Localize;
import com.opera.android.startup.SplashScreenEvent;
import com.opera.android.startup.SplashScreenSuccessEvent;
import com.opera.mini.pro.R;

public class UpgradeFragment
		extends BaseInstallFragment {
	public SharedPreferences prefs;
	public BitmaskCountdown countdown;
	public InstallLayoutAnimator progressView;
	public AlertDialog importDialog;
	public UpgradeEventListener eventListener;
	public float initialProgress = 0.0F;

	public final Runnable startListeningRunnable = new Runnable() {

		@Override
		public void run() {
			beginListening(UpgradeFragment.this);
		}
	};

	public UpgradeFragment() {
		super(BaseInstallFragment.PageKind.UPGRADE);
		prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE);
	}

	public static void reportFailure(UpgradeFragment fragment, boolean fromEvent, SplashScreenEvent.Reason screen) {
		fragment.showFailure(fromEvent, screen);
	}

	public static void beginListening(UpgradeFragment fragment) {
		fragment.startListening();
	}

	public void onRetryClicked(View button) {
		// Removing the listener stops further taps from starting a second download while the error
		// is being hidden.
		button.setOnClickListener(null);

		progressView.hideError(new Runnable() {

			@Override
			public void run() {
				startDownload();
			}
		}, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here so that onResume, which runs after onCreate, always finds a countdown to
		// start.
		countdown = new BitmaskCountdown(new int[]{8332});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.upgrade_fragment, container, false);

		AppUtils.applyRaisedButtonStyle(root.findViewById(R.id.button), OperaThemeManager.accentColor);

		// The field is restored from the saved state first, so the view starts from the saved
		// progress.
		initialProgress = savedInstanceState != null ? savedInstanceState.getFloat("initialProgress", 0.0F) : 0.0F;

		progressView = new ProgressMessageView(root.findViewById(R.id.content), initialProgress);

		progressView.showProgress();

		return root;
	}

	public final void notifyFinished() {
		// getActivity is null once the fragment is detached, and then nothing is reported;
		// otherwise the activity must implement Host or the cast fails.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			((Host) activity).onUpgradeFinished();
		}
	}

	public final void showFailure(boolean fromEvent, SplashScreenEvent.Reason screen) {
		// The count is read but not raised, so the event carries the attempts made so far.
		int retries = prefs.getInt("upgrade.retry", 0);

		EventBus.post(new SplashScreenEvent(InstallType.UPGRADE, screen, retries));

		progressView.hideProgress();
		countdown.reset();

		// show message
		progressView.showError(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetryClicked(v);
			}
		}, requireContext().getString(R.string.startup_download_failed),
				requireContext().getString(R.string.retry_button), false, fromEvent);
	}

	public final void startListening() {
		eventListener = new UpgradeEventListener();

		// Failures that happened before this listener existed produce no event for it, so the
		// current state is checked here directly, with fromEvent false.
		if (Localize.failed) {
			showFailure(false, SplashScreenEvent.Reason.LOCALIZE_FAILED);
		} else if (PushedContentHandler.state == PushedContentHandler.PushedContentState.FAILED) {
			showFailure(false, SplashScreenEvent.Reason.PUSHED_CONTENT_REQUEST_FAILED);
		}

		EventBus.register(eventListener);
	}

	public final void updateProgress() {
		float progress = countdown.getProgress();
		if (progress > 0.0F) {
			progressView.setProgress(progress);
		}
	}

	public final void startDownload() {
		if (isDetached() || !isAdded() || isRemoving()) {
			return;
		}

		// Each failed source is restarted before the attempt is counted: Localize is initialised
		// again, and a forced content update is requested.
		if (Localize.failed) {
			Localize.init(getActivity());
		}

		if (PushedContentHandler.state == PushedContentHandler.PushedContentState.FAILED) {
			PushedContentHandler.requestForcedUpdate();
		}

		// The first call after a reset goes from 0 to 1, so the stored value counts download
		// attempts.
		int retry = prefs.getInt("upgrade.retry", 0) + 1;

		prefs.edit().putInt("upgrade.retry", retry).apply();

		progressView.showProgress();

		countdown.onStepComplete = new Runnable() {
			@Override
			public void run() {
				updateProgress();
			}
		};
		countdown.onComplete = new Runnable() {
			@Override
			public void run() {
				finishUpgrade();
			}
		};

		countdown.start();
	}

	@Override
	public void onDestroy() {
		progressView.onDestroy();

		super.onDestroy();
	}

	public final void finishUpgrade() {
		// Read before the reset below, so the success event reports how many attempts it took; the
		// count then returns to 0 for the next upgrade.
		int retries = prefs.getInt("upgrade.retry", 0);

		EventBus.post(new SplashScreenSuccessEvent(InstallType.UPGRADE, retries));

		prefs.edit().putInt("upgrade.retry", 0).apply();

		progressView.setProgress(1.0F);
		progressView.showSuccess(new Runnable() {
			@Override
			public void run() {
				notifyFinished();
			}
		}, true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume reinstalls both callbacks and calls start again, so each pause and resume pair
		// runs the countdown through reset and then start.
		countdown.reset();
	}

	@Override
	public void onResume() {
		super.onResume();

		countdown.onStepComplete = new Runnable() {
			@Override
			public void run() {
				updateProgress();
			}
		};
		countdown.onComplete = new Runnable() {
			@Override
			public void run() {
				finishUpgrade();
			}
		};

		countdown.start();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("initialProgress", countdown.getProgress());
	}

	@Override
	public void onStart() {
		super.onStart();

		if (MiscUtils.isMigrationAvailable(getActivity().getApplicationContext())) {
			// Listening is still scheduled while the dialog is up; onStop cancels it if the
			// fragment stops first.
			FeatureFlags2.postDelayed(startListeningRunnable, 8);

			if (getActivity().isFinishing()) return;

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle(R.string.import_data_dialog_title);
			builder.setMessage(R.string.import_data_dialog_message);
			// The dialog cannot be cancelled, so the user must pick one of the two buttons. Both
			// start a StartupAsyncTask, with TRUE for import and FALSE for decline.
			builder.setCancelable(false);

			builder.setPositiveButton(R.string.import_accept_button, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TaskRunner3.execute(new StartupAsyncTask(), new Boolean[]{Boolean.TRUE});
				}
			});

			builder.setNegativeButton(R.string.decline_button, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The decline is also stored as user.decline = 1 in the DATA_MIGRATION
					// preferences.
					AppContext.context.getSharedPreferences(DiscoverSettingsKey.DATA_MIGRATION.prefName, Context.MODE_PRIVATE)
							.edit()
							.putInt("user.decline", 1)
							.apply();

					TaskRunner3.execute(new StartupAsyncTask(), new Boolean[]{Boolean.FALSE});
				}
			});

			importDialog = builder.show();
		} else {
			startListening();
		}
	}

	@Override
	public void onStop() {
		// Removing the pending runnable keeps startListening from registering a listener after the
		// fragment has stopped.
		FeatureFlags2.removeCallbacks(startListeningRunnable);

		if (eventListener != null) {
			EventBus.unregisterQuietly(eventListener);
			eventListener = null;
		}

		super.onStop();

		if (importDialog != null) {
			importDialog.dismiss();
			importDialog = null;
		}
	}

	public class UpgradeEventListener {

		@RuntimeMethodAnnotation
		public void onLocalizeFailed(Localize.FailedEvent event) {
			// Failures that arrive as events pass fromEvent true to showFailure; a successful
			// force push does nothing here.
			reportFailure(UpgradeFragment.this, true, SplashScreenEvent.Reason.LOCALIZE_FAILED);
		}

		@RuntimeMethodAnnotation
		public void onForcePushFinished(PushedContentHandler.ForcePushFinishedEvent event) {
			if (!event.succeeded) {
				reportFailure(UpgradeFragment.this, true, SplashScreenEvent.Reason.PUSHED_CONTENT_REQUEST_FAILED);
			}
		}
	}

	public interface Host {
		void onUpgradeFinished();
	}
}
