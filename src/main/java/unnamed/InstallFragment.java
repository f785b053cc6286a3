/*
 * Drives the install splash page. A countdown timer advances the progress bar; when it completes,
 * the page shows success and a second later calls the host activity's onRetry. A failed
 * pushed-content update, library decompression or localization switches the page to an error state
 * with a retry or exit button. Shared state is a static pending reachability request, a static
 * reporter that stops reports from repeating, and a retry counter kept in shared preferences.
 * onCreateView must build layoutAnimator before showFailureState, onInstallSuccess or
 * updateProgress run.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.PushedContentHandler;
import com.opera.android.analytics.DiagnosticLogEvent;
import com.opera.android.loc.Localize;
import com.opera.android.startup.SplashScreenEvent;
import com.opera.android.startup.SplashScreenSuccessEvent;
import com.opera.android.startup.view.InstallMessagesLayoutAnimator;
import com.opera.android.startup.view.StartupLayout;
import com.opera.mini.pro.R;

public class InstallFragment extends BaseInstallFragment implements ReachabilityRequest.Listener {
    /**
     * Static, so its report-once flags are shared by every instance and outlive view recreation
     * until retryInstall clears them.
     */
    public static final SplashEventReporter reporter = new SplashEventReporter();
    public InstallEventHandler eventHandler;

    /**
     * Share of the install shown, from 0 to 1; it is taken from the timer in onDestroyView and
     * kept across recreation through onSaveInstanceState and onCreate.
     */
    public float progress;
    public boolean pushFailed;
    /**
     * True only when the reachability request returned a 2xx status; together with pushFailed it
     * picks between a blocked network and a failed push in reportFailure.
     */
    public boolean testServerAccessible;
    public boolean decompressFailed;
    /**
     * Guards showFailureState so the error is shown once per attempt; retryInstall clears it.
     */
    public boolean started;
    public boolean showTermsConditions;

    public InstallLayoutAnimator layoutAnimator;

    public final BitmaskCountdown progressTimer;

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Marks the library decompress as failed and shows the failure state.
            decompressFailed = true;
            showFailureState(false);
        }
    };

    public MainHandler mainHandler = new MainHandler();
    /**
     * Can be started by the flag wait, by the 15-second post or directly in onCreateView, so flush
     * may run more than once.
     */
    public Runnable delayedShowTask = () -> mainHandler.flush();

    /**
     * Static so a request still in flight survives the view being rebuilt; onCreateView attaches
     * the listener again and onDestroyView detaches it.
     */
    public static ReachabilityRequest pendingRequest;

    public InstallFragment() {
        super(BaseInstallFragment.PageKind.INSTALL);
        progressTimer = new BitmaskCountdown(new int[]{8204, 128});
    }

    /**
     * Reads the retry counter that retryInstall raises and onInstallSuccess removes; it returns 0
     * when the counter is absent.
     */
    public final int getRetryCount() {
        return AppContext.context
                .getSharedPreferences(DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE)
                .getInt("install.retry", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores what onSaveInstanceState wrote, under the same keys; a fresh start begins at
        // zero progress with no failure recorded.
        if (savedInstanceState != null) {
            progress = savedInstanceState.getFloat("initialProgress");
            pushFailed = savedInstanceState.getBoolean("pushFailed");
            testServerAccessible = savedInstanceState.getBoolean("testServerAccessible");
            decompressFailed = savedInstanceState.getBoolean("decompressFailed");
        } else {
            progress = 0;
            pushFailed = false;
            decompressFailed = false;
        }

        // showTermsConditions comes from the arguments, not from saved state, and stays false when
        // there are no arguments.
        Bundle args = getArguments();
        if (args != null) {
            showTermsConditions = args.getBoolean("showTermsConditions");
        }
    }

    /**
     * Falls back to the web listing when no app handles the market: link.
     */
    public void openPlayStore(View buttonView) {
        try {
            Uri uri = Uri.parse("market://details?id=com.opera.browser&referrer=utm_source%3Dmini-splash-screen");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.opera.browser&referrer=utm_source%3Dmini-splash-screen");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventHandler = new InstallEventHandler();
        EventBus.register(eventHandler);

        StartupLayout root = (StartupLayout) inflater.inflate(R.layout.startup_install_fragment, container, false);
        View messagesView = root.findViewById(R.id.content);
        TextView startButton = (TextView) root.findViewById(R.id.button);
        View termsAndConditionsView = root.findViewById(R.id.terms_and_conditions_tv);
        layoutAnimator = new InstallMessagesLayoutAnimator(messagesView, root, startButton,
                !showTermsConditions? null : termsAndConditionsView);
        // Waits for the library's failure flag once the animator exists: a flag set already runs
        // timeoutTask at once, and it shows the failure state through the animator.
        FeatureFlags2.runWhenSet(timeoutTask, 4096);

        AppUtils.applyRaisedButtonStyle(
                root.findViewById(R.id.button), OperaThemeManager.accentColor);

        if (showTermsConditions) {
            View termsView = root.findViewById(R.id.terms_and_conditions_tv);
            termsView.setVisibility(View.VISIBLE);
        }

        // Picks up a push failure that happened before this view existed, and keeps one that was
        // already recorded.
        pushFailed = pushFailed || PushedContentHandler.state == PushedContentHandler.PushedContentState.FAILED;
        if (pendingRequest != null) {
            // A non-negative status means the request finished, so its result is used and the
            // static slot is freed; for example, 204 sets testServerAccessible to true and 302
            // sets it to false.
            if (pendingRequest.statusCode >= 0) {
                testServerAccessible = (pendingRequest.statusCode >= 200 &&
                        pendingRequest.statusCode < 300);

                pendingRequest = null;
            } else {
                // The request did not complete yet.
                pendingRequest.listener = this;
            }
        }

        // A failure restored from an earlier view goes straight to the error state.
        if (pushFailed || decompressFailed) {
            showFailureState(false);
        } else {
            layoutAnimator.showProgress();
        }

        root.findViewById(R.id.install_ofa_button).setOnClickListener(this::openPlayStore);

        TextView suggestAppMessageView = (TextView) root.findViewById(R.id.suggest_ofa_message);
        TextAppearanceSpan strongStyle = new TextAppearanceSpan(requireContext(), R.style.StartupInstallMessageStrong);

        CharSequence suggestAppMessageTextStyled = AppUtils2.applySpanTags(
                suggestAppMessageView.getText().toString(),
                new TagSpan("<bold>", "</bold>", strongStyle));

        suggestAppMessageView.setText(suggestAppMessageTextStyled);

        // If the flag is already set, the deferred work runs now; otherwise it runs when the flag
        // is set or after 15 seconds, whichever comes first.
        if (FeatureFlags2.isSet(33554432)) {
            delayedShowTask.run();
        } else {
            FeatureFlags2.runWhenSet(delayedShowTask, 33554432);
            root.postDelayed(delayedShowTask, 15 * 1000);
        }

        return root;
    }

    /**
     * hideProgress runs before the started guard, so a repeated call still hides the progress bar.
     */
    public final void showFailureState(boolean addRequestFailedReason) {
        layoutAnimator.hideProgress();
        if (started) return;
        started = true;
        progressTimer.stop();
        progress = 0;
        // Example: with a retry count of 2 and a reachable test server the report-and-exit option
        // is offered; with a count of 1 it is not.
        boolean showReportAndExit = getRetryCount() >= 2 && testServerAccessible;

        layoutAnimator.showError(
                (View button) -> {
                    // After a decompress failure the button ends the process; otherwise it hides
                    // the error and then calls retryInstall.
                    if (decompressFailed) {
                        System.exit(0);
                    } else {
                        layoutAnimator.hideError(() -> retryInstall(), true);
                    }
                },
                decompressFailed? getString(R.string.welcome_no_space,
                        getString(R.string.app_name_title)) :
                        getString(R.string.startup_download_failed),
                getResources().getString(decompressFailed? R.string.ok_button : R.string.retry_button),
                showReportAndExit,
                addRequestFailedReason);

        // Reports after the error is shown, and the reporter drops repeated failure reasons.
        reportFailure();
    }

    /**
     * The host activity must implement RetryCallback or the cast fails; a detached fragment has no
     * activity and skips the call.
     */
    public final void invokeRetryCallback() {
        RetryCallback callback = (RetryCallback) getActivity();
        if (callback != null) {
            callback.onRetry();
        }
    }

    @Override
    public void onDestroyView() {
        // Keeps the timer's progress so that onSaveInstanceState and the next view start from it.
        progress = progressTimer.getProgress();

        EventBus.unregisterQuietly(eventHandler);
        eventHandler = null;
        // The static request can outlive this view, so its listener is cleared to stop callbacks
        // into a destroyed fragment.
        if (pendingRequest != null) {
            pendingRequest.listener = null;
        }

        // Drops the flag wait that onCreateView registered.
        FeatureFlags2.cancel(timeoutTask);

        layoutAnimator.onDestroy();

        FeatureFlags2.cancel(delayedShowTask);
        // Removes the delayed show posted in onCreateView so it does not run after the view is gone.
        requireView().removeCallbacks(delayedShowTask);

        super.onDestroyView();
    }

    public final void onInstallSuccess() {
        // Animates only if progress was below 1; for example, 0.6 animates up to 1, while a value
        // of 1 goes straight to the success state.
        boolean progressAnimation = progress < 1;
        progress = 1;
        layoutAnimator.setProgress(1);

        int retryCount = AppContext.context
                .getSharedPreferences(DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE)
                .getInt("install.retry", 0);

        // Only the first success after start or after a retry posts the success and log events.
        if (!reporter.successReported) {
            reporter.successReported = true;
            EventBus.post(new SplashScreenSuccessEvent(InstallType.INSTALL, retryCount));
            EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP,
                    StringUtils.concatInt("Install success:", retryCount)));
        }

        // A successful install clears the retry counter, so the count starts again at 0 for any
        // later failure.
        if (retryCount > 0) {
            AppContext.context
                    .getSharedPreferences(DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE)
                    .edit()
                    .remove("install.retry")
                    .apply();
        }

        // When the success animation finishes, invokeRetryCallback is posted to run one second
        // later.
        layoutAnimator.showSuccess(
            () -> MainThread.postDelayed(this::invokeRetryCallback, 1000), progressAnimation);
    }

    /**
     * Called by the timer on each step, through onStepComplete.
     */
    public final void updateProgress() {
        progress = progressTimer.getProgress();
        layoutAnimator.setProgress(progress);
    }

    public final void reportFailure() {
        // Precedence: a decompress failure comes first. A push failure comes next, giving a
        // blocked network if the test server answered with 2xx and a failed request otherwise. A
        // localization failure is the default.
        SplashScreenEvent.Reason error = SplashScreenEvent.Reason.LOCALIZE_FAILED;

        if (decompressFailed) {
            error = SplashScreenEvent.Reason.LIB_DECOMPRESS_FAILED;
        } else if (pushFailed) {
            if (testServerAccessible) {
                error = SplashScreenEvent.Reason.BLOCKED_NETWORK;
            } else {
                error = SplashScreenEvent.Reason.PUSHED_CONTENT_REQUEST_FAILED;
            }
        }

        reporter.report(error, getRetryCount());
    }

    public final void retryInstall() {
        // Clearing both flags lets this attempt report again.
        reporter.failureReported = false;
        reporter.successReported = false;

        EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Install retry"));
        started = false;
        SharedPreferences sp = AppContext.context.getSharedPreferences(
                                       DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE);
        StringUtils.putSumInt(sp.getInt("install.retry", 0), 1, sp.edit(), "install.retry");

        layoutAnimator.reset();
        // Restarts the timer for the new attempt.
        startTimeout();

        // A failed push also drops the reachability result and any request in flight, then forces
        // a new pushed-content update.
        if (pushFailed) {
            pushFailed = false;
            testServerAccessible = false;
            if (pendingRequest != null) {
                pendingRequest.release();
                pendingRequest = null;
            }
            PushedContentHandler.requestForcedUpdate();
        }
        // Localization is initialized again only if it failed.
        if (Localize.failed) {
            Localize.init(getContext());
        }
    }

    /**
     * The callbacks are set on every start, whether from onResume or from a retry. Each run drives
     * updateProgress and onInstallSuccess, and sends a NO_TIMEOUT report when the 60000 ms limit
     * passes.
     */
    public final void startTimeout() {
        progressTimer.timeoutMillis = 60000;
        progressTimer.onStepComplete = this::updateProgress;
        progressTimer.onComplete = this::onInstallSuccess;
        progressTimer.setTimeoutCallback(
                () -> reporter.report(SplashScreenEvent.Reason.NO_TIMEOUT,
                        getRetryCount()));
        progressTimer.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and restarting in onResume keeps the timer from running while the page is
        // not in front.
        progressTimer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimeout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys must match those read in onCreate; showTermsConditions is not saved because it
        // comes from the arguments.
        outState.putFloat("initialProgress", progress);
        outState.putBoolean("pushFailed", pushFailed);
        outState.putBoolean("testServerAccessible", testServerAccessible);
        outState.putBoolean("decompressFailed", decompressFailed);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * Notify listeners that install was successful.
     */
    public static interface RetryCallback {

        /**
         * Called from invokeRetryCallback one second after the success animation ends.
         */
        public void onRetry();
    }

    /*
     * Handles startup events delivered on the event bus.
     */
    public class InstallEventHandler {

        /**
         * Built and registered with the EventBus in onCreateView, and unregistered in
         * onDestroyView.
         */
        InstallEventHandler() {}

        /*
         * Starts a request checking whether the test server is reachable, unless one is pending.
         */
        public void requestPage() {
            // At most one reachability request exists at a time; if one is pending, it is reused.
            if (pendingRequest == null) {
                if (!TextUtils.isEmpty("https://www.google.com/")) {
                    pendingRequest = new ReachabilityRequest("https://www.google.com/");
                    pendingRequest.listener = InstallFragment.this;
                    ((NetworkClient) AppContext.getNetworkClient()).submit(pendingRequest);
                } else {
                    showFailureState(true);
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onLocalizeFailed(Localize.FailedEvent event) {
            reportFailure();
        }

        @RuntimeMethodAnnotation
        public void onForcePushFinished(PushedContentHandler.ForcePushFinishedEvent event) {
            // A failed forced push stops the progress and defers the reachability check through
            // mainHandler until delayedShowTask flushes it.
            if (!event.succeeded) {
                pushFailed = true;
                // Stop the progress timer.
                progressTimer.stop();
                mainHandler.enqueue(() -> requestPage());
            }
        }
    }

    /**
     * Reports events during splash screen lifecycle.
     */
    public static final class SplashEventReporter {
        // Set once the corresponding report was sent; cleared when the install is retried.
        public boolean successReported;
        public boolean failureReported;

        /**
         * NO_TIMEOUT is posted on every call and leaves failureReported as it is; for example, two
         * timeouts post twice, while two BLOCKED_NETWORK reports post once.
         */
        public void report(SplashScreenEvent.Reason error, int retryCount) {
            // Failure reasons other than NO_TIMEOUT are reported only once.
            if (error != SplashScreenEvent.Reason.NO_TIMEOUT) {
                if (failureReported) return;
                failureReported = true;
            }

            EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP, error.toString()));
            EventBus.post(new SplashScreenEvent(InstallType.INSTALL, error, retryCount));
        }
    }
}
