/*
 * Immutable event naming the Facebook bar button that was tapped.
 */
package com.opera.android.notifications;

import unnamed.FacebookBarButton;

public class FacebookBarEvent {
  public final FacebookBarButton tab;

  public FacebookBarEvent(FacebookBarButton tab) {
    this.tab = tab;
  }
}
