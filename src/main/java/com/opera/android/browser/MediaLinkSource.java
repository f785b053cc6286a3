package com.opera.android.browser;

import com.opera.android.UsedByNative;

/** One source of a media link: where it is, its type and its size in bytes (built by native code). */
public class MediaLinkSource {
    public final String url;
    public final String mimeType;
    public final long size;

    @UsedByNative
    public MediaLinkSource(String url, String mimeType, long size) {
        this.url = url;
        this.mimeType = mimeType;
        this.size = size;
    }
}
