/*
 * Immutable event holding a news bar section and variant, both set in the constructor.
 */
package com.opera.android.notifications;

import unnamed.NewsBarSection;
import unnamed.NewsBarVariant;

public class NewsBarEvent {
  public final NewsBarSection section;
  public final NewsBarVariant variant;

  public NewsBarEvent(NewsBarSection section, NewsBarVariant variant) {
    this.section = section;
    this.variant = variant;
  }
}
