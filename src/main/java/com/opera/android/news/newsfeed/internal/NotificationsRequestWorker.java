/*
 * Polls the news backend for push notifications as a recurring WorkManager job. Each run first
 * checks that notifications are allowed and that nothing is pending or queued. Inside the
 * native-push window, a PersonalityNewsLoader result is handed straight to
 * PushNotificationService. Otherwise, with local push on, a fetched list is appended to the shared
 * NotificationQueue for NotificationScheduleWorker to show. The worker thread waits on a latch
 * while the fetch runs on the main thread, and a run that did not fail and may still poll
 * schedules the next one.
 */
package com.opera.android.news.newsfeed.internal;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.opera.android.gcm.PushNotificationService;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ActionParams;
import unnamed.AdSize;
import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.ExcessiveJobsReporter;
import unnamed.LatchResultCallback;
import unnamed.LocalPushFetchTask;
import unnamed.MainThread;
import unnamed.NewsBackendProvider;
import unnamed.NewsFeedRepository;
import unnamed.NotificationHelper2;
import unnamed.NotificationQueue;
import unnamed.PersonalityNewsLoader;
import unnamed.PollOutcome;
import unnamed.PreferenceStore2;
import unnamed.PushComponent;
import unnamed.PushNotificationFactory2;
import unnamed.PushResult;
import unnamed.ResultCallback;

public class NotificationsRequestWorker extends Worker {

    public static final long POLL_INTERVAL_MS = TimeUnit.HOURS.toMillis(4);
    public static final long DAILY_INTERVAL_MS = TimeUnit.DAYS.toMillis(1);

    /**
     * Shared by all workers through the push component and created lazily on first use.
     */
    public PushResult repository;

    public final NotificationQueue queue;

    public NotificationsRequestWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        final PushComponent pushComponent = AppContext.getPushComponent();
        this.queue = pushComponent.getQueue();
        PushResult sharedRepository;
        // Holding the component's lock means concurrent workers create at most one repository.
        synchronized (pushComponent) {
            if (pushComponent.repository == null) {
                pushComponent.repository = PushNotificationFactory2.create();
            }
            sharedRepository = pushComponent.repository;
        }
        this.repository = sharedRepository;
    }

    /**
     * True only with native push on and a local hour of 6 or later.
     */
    public static boolean isPollingWindow() {
        if (NewsFeedRepository.isNativePushEnabled()) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return hour >= 6 && hour < 24;
        }

        return false;
    }

    /**
     * Polling needs notifications enabled at system and app level, either the native-push window
     * or local push, and the NewsFeed backend.
     */
    public static boolean canPoll() {
        final Context context = AppContext.context;
        return new NotificationHelper2(context).areNotificationsEnabled()
                && PreferenceStore2.getInstance().isNewsNotificationsEnabled()
                && (isPollingWindow() || NewsFeedRepository.isLocalPushEnabled())
                && NewsBackendProvider.getCurrent() == AdSize.NewsFeed;
    }

    public static void schedulePoll() {
        schedulePoll(ExistingWorkPolicy.KEEP);
    }

    private static void schedulePoll(ExistingWorkPolicy policy) {
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build();

        // With native push, the target is four hours ahead, moved to hour 6 when it falls earlier,
        // with minutes kept. At 01:30, 05:30 becomes 06:30, a 5 h delay. Without native push, the
        // next poll is one day away.
        long nextPollDelayMs;
        if (NewsFeedRepository.isNativePushEnabled()) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MILLISECOND, (int) POLL_INTERVAL_MS);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 6) {
                calendar.set(Calendar.HOUR_OF_DAY, 6);
            } else if (hour > 24) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 6);
            }
            nextPollDelayMs = calendar.getTimeInMillis() - System.currentTimeMillis();
        } else {
            nextPollDelayMs = DAILY_INTERVAL_MS;
        }

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(NotificationsRequestWorker.class)
                        .setConstraints(constraints)
                        .setInitialDelay(nextPollDelayMs, TimeUnit.MILLISECONDS)
                        .build();
        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
        // KEEP keeps an existing pending poll instead of replacing it; APPEND chains after a
        // running poll.
        WorkManager.getInstance(AppContext.context)
                .beginUniqueWork("NotificationsRequestWorker", policy, request)
                .enqueue();
    }

    @Override
    public Result doWork() {
        final Result result;
        // A missing repository fails the run, which also stops rescheduling below.
        if (repository == null) {
            result = Result.failure();
        } else if (!canPoll()) {
            result = Result.success();
        } else if (!queue.getPending().isEmpty()) {
            result = Result.success();
        } else if (NewsFeedRepository.isLocalPushEnabled() && !queue.load().isEmpty()) {
            NotificationScheduleWorker.scheduleNext();
            result = Result.success();
        } else {
            try {
                if (isPollingWindow()) {
                    // The fetch runs on the main thread while this worker thread waits on the
                    // latch handed to the callback wrapper.
                    CountDownLatch latch = new CountDownLatch(1);
                    MainThread.post(new PersonalityNewsLoader((PushNotificationFactory2) repository,
                            new LatchResultCallback<>(latch, new FetchCallback())));
                    latch.await();
                } else if (NewsFeedRepository.isLocalPushEnabled()) {
                    CountDownLatch latch = new CountDownLatch(1);
                    MainThread.post(new LocalPushFetchTask((PushNotificationFactory2) repository,
                            new LatchResultCallback<>(latch, new ListCallback())));
                    latch.await();
                }
            } catch (InterruptedException ignored) {
            }
            result = Result.success();
        }

        // A failure, or a lost permission to poll, ends the chain. Otherwise APPEND queues the
        // next poll behind this running job.
        if (!(result instanceof Result.Failure) && canPoll()) {
            schedulePoll(ExistingWorkPolicy.APPEND);
        }

        return result;
    }

    /**
     * Turns the fetch result into an outcome. When data arrived and news notifications are still
     * on, it queues a push intent built from that data for display.
     */
    public static class FetchCallback implements ResultCallback<PushResult.PushResultData> {
        @Override
        public void onResult(PushResult.PushResultData result) {
            PollOutcome outcome;
            if (result == null || !result.success) {
                outcome = PollOutcome.FAILURE;
            } else if (result.data == null) {
                outcome = PollOutcome.EMPTY;
            } else {
                outcome = PollOutcome.SUCCESS;
                if (PreferenceStore2.getInstance().isNewsNotificationsEnabled()) {
                    final Context context = AppContext.context;
                    PushNotificationService.enqueue(context,
                                                    PushNotificationService.createNewPushIntent(
                                                            context, result.data));
                }
            }
            EventBus.postSticky(new PollFinishedEvent(outcome));
        }
    }

    /**
     * Non-static because it reads the enclosing worker's queue.
     */
    public class ListCallback implements ResultCallback<List<ActionParams>> {
        @Override
        public void onResult(List<ActionParams> result) {
            PollOutcome outcome;
            if (result == null) {
                outcome = PollOutcome.FAILURE;
            } else if (result.isEmpty()) {
                outcome = PollOutcome.EMPTY;
            } else {
                outcome = PollOutcome.SUCCESS;
                NotificationQueue queue = NotificationsRequestWorker.this.queue;
                // Load, append and save, so new items follow those not yet shown before the
                // scheduler is started.
                List<ActionParams> currentQueue = queue.load();
                currentQueue.addAll(result);
                queue.save(currentQueue);
                NotificationScheduleWorker.scheduleNext();
            }
            EventBus.postSticky(new PollFinishedEvent(outcome));
        }
    }

    /**
     * Carries the outcome of one poll.
     */
    public static class PollFinishedEvent {
        public final PollOutcome result;

        public PollFinishedEvent(PollOutcome result) {
            this.result = result;
        }
    }
}
