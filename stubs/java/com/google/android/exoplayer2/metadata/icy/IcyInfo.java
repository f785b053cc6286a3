package com.google.android.exoplayer2.metadata.icy;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Stand-in for ExoPlayer's IcyInfo (the served player, 2.19.1, holds it beside a Metadata that
 * lacks the first commit's Metadata.a and appendMetadata): the stream title and URL of an ICY
 * (internet radio) metadata block, with the block's raw bytes.
 */
public final class IcyInfo implements Metadata.Entry {
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public IcyInfo(byte[] rawMetadata, String title, String url) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }
}
