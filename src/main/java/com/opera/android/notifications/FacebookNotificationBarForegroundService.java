/*
 * Keeps the Facebook notification bar in the foreground as a started, unbound service. Each build
 * of the notification runs through notificationSupplier on the io dispatcher, and the result comes
 * back on the main dispatcher, where showForeground posts it through the tracker. The subscription
 * field is non-null only while a build is pending, so repeated onCreate and onStartCommand calls
 * start at most one build at a time. Until the first notification is shown, the pending build is
 * also kept in notificationObservable, so onDestroy can wait for it and show it before releasing
 * the tracker.
 */
package com.opera.android.notifications;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import unnamed.AppContext;
import unnamed.BlockingObserver;
import unnamed.Disposable;
import unnamed.ExceptionHelper;
import unnamed.ForegroundNotifier;
import unnamed.LoggedException;
import unnamed.Functions;
import unnamed.RxObservable;

/** Service that shows the Facebook notification bar notification in the foreground. */
public class FacebookNotificationBarForegroundService extends Service {

  /**
   * Pending build; the success callback clears it so that a later loadNotification starts a new
   * build.
   */
  public Disposable subscription;
  public ForegroundNotifier tracker =
      new ForegroundNotifier("FacebookNotificationBarForegroundService", this);
  /**
   * Source of a build not yet shown; cleared when its result arrives.
   */
  public RxObservable<Notification> notificationObservable;
  /**
   * Becomes true after the first successful show; after that, new builds are not kept for
   * onDestroy to wait on.
   */
  public boolean notificationShown;

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; the service is only started.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    loadNotification();
  }

  @Override
  public void onDestroy() {
    // If a build is still pending, this subscribes a blocking observer to it and waits on the
    // calling thread, so the notification is still shown before the tracker is released.
    if (notificationObservable != null) {
      // Block until the pending notification has been built
      BlockingObserver observer = new BlockingObserver();
      notificationObservable.subscribeWith(observer);
      // A count of zero means the result already arrived, so there is no need to wait.
      if (observer.getCount() != 0) {
        try {
          observer.await();
        } catch (InterruptedException e) {
          // On interruption the observer is disposed and the exception is rethrown wrapped.
          observer.dispose();
          throw ExceptionHelper.propagate(e);
        }
      }
      Throwable error = observer.error;
      if (error != null) {
        throw ExceptionHelper.propagate(error);
      }
      Object value = observer.value;
      // A build that completes without a value is reported as NoSuchElementException.
      if (value == null) {
        throw new NoSuchElementException();
      }
      showForeground((Notification) value);
    }
    if (subscription != null) {
      subscription.dispose();
    }
    // Released last, after any final showForeground call.
    tracker.release();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int id) {
    if (intent != null) {
      // Optional caller tag; a missing or empty extra keeps the tag from before.
      String from = intent.getStringExtra("FACEBOOK_CALL_FROM");
      if (!TextUtils.isEmpty(from)) {
        tracker.callFrom = from;
      }
    }
    loadNotification();
    // START_STICKY asks Android to recreate the service if it is killed.
    return START_STICKY;
  }

  /**
   * Always posts under id 1339; if the show throws, the error is reported and the service stops
   * itself.
   */
  public final void showForeground(Notification n) {
    try {
      tracker.show(1339, n);
      notificationShown = true;
    } catch (RuntimeException e) {
      LoggedException.report("FB_BAR", e);
      stopSelf();
    }
  }

  public final Callable<Notification> notificationSupplier =
      () ->
          AppContext.getFacebookNotificationBar()
              .buildNotification(FacebookNotificationBarForegroundService.this);

  public final void loadNotification() {
    if (subscription == null) {
      RxObservable<Notification> obs = RxObservable.fromCallable(notificationSupplier);
      // Builds off the main thread and delivers the result on it.
      subscription =
          obs.subscribeOn(AppContext.getDispatcherProvider().io())
              .observeOn(AppContext.getDispatcherProvider().main())
              .subscribe(
                  notification -> {
                    // State is cleared before showing, so a new build can start even if showing
                    // fails.
                    notificationObservable = null;
                    subscription = null;
                    showForeground(notification);
                  },
                  Functions.ON_ERROR_MISSING,
                  Functions.EMPTY_ACTION,
                  Functions.EMPTY_CONSUMER);
      if (!notificationShown) {
        notificationObservable = obs;
      }
    }
  }
}
