/*
 * Immutable event describing a notification occurrence: the action, its source, whether it was
 * visible, a view mode and an elapsed time. The four constructors cover the combinations. When
 * omitted, mode defaults to NORMAL and elapsedMs to 0.
 */
package com.opera.android.notifications;

public class NotificationEvent {
  public final Action action;
  public final ViewMode mode;
  public final Source source;
  public final boolean visible;
  /**
   * Milliseconds; the Facebook click path passes the time from the notification timestamp to the
   * click, or 0 when unknown.
   */
  public final long elapsedMs;
  public enum Action {
    RECEIVE,
    SHOW,
    CLICK,
    RELOAD,
  }

  public enum ViewMode {
    NORMAL,
    /**
     * A separate constant from Action.RELOAD, since the two enums are distinct types.
     */
    RELOAD,
    NEWS_LIST,
    NEWS_TOPIC,
    NEWS_BIG_BANNER,
    CLIP_MESSAGE
  }

  public enum Source {
    APPBOY,
    NEWS_FEED,
    FACEBOOK
  }

  public NotificationEvent(Action action, Source source, boolean visible) {
    this.action = action;
    this.mode = ViewMode.NORMAL;
    this.source = source;
    this.visible = visible;
    elapsedMs = 0;
  }

  public NotificationEvent(Action action, ViewMode mode, Source source, boolean visible) {
    this.action = action;
    this.mode = mode;
    this.source = source;
    this.visible = visible;
    elapsedMs = 0;
  }

  /**
   * The timestamp parameter is stored as elapsedMs.
   */
  public NotificationEvent(Action action, Source source, boolean visible, long timestamp) {
    this.action = action;
    this.mode = ViewMode.NORMAL;
    this.source = source;
    this.visible = visible;
    this.elapsedMs = timestamp;
  }

  public NotificationEvent(Action action, ViewMode mode, Source source, boolean visible, long timestamp) {
    this.action = action;
    this.mode = mode;
    this.source = source;
    this.visible = visible;
    this.elapsedMs = timestamp;
  }
}
