package com.opera.android.browser;

import com.opera.android.UsedByNative;

/** A video or audio link found on an OBML page, with the sources it can be fetched from (built by native code). */
public class MediaLink {
    public final int id;
    public final String title;
    public final String thumbnailUrl;
    /** The sources in the order of rising quality. */
    public final MediaLinkSource[] sources;

    @UsedByNative
    public MediaLink(int id, String title, String thumbnailUrl, MediaLinkSource[] sources) {
        this.id = id;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.sources = sources;
    }
}
