/*
 * Event tied to one tab through TabEvent, with no other data.
 */
package com.opera.android.browser;

import unnamed.Tab;
import unnamed.TabEvent;

public class ArticlePageTapToSeeAllEvent extends TabEvent {
    public ArticlePageTapToSeeAllEvent(Tab tab) {
        super(tab);
    }
}
