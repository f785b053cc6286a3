package com.opera.android.startpage.events;

import java.util.List;

/**
 * How often each news category was scrolled since the last report; one entry a category.
 */
public class ScrollStatisticsEvent {
    public final List<Entry> entries;

    public ScrollStatisticsEvent(List<Entry> entries) {
        this.entries = entries;
    }

    /** The scroll count of one category, under the category's key. */
    public static class Entry {
        public final String key;
        public final long value;

        public Entry(String key, long value) {
            this.key = key;
            this.value = value;
        }
    }
}
