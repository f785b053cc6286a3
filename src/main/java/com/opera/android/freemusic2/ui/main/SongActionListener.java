/*
 * Kotlin one-argument callback attached to each song row's play and file-sharing clicks,
 * forwarding to the owning controller's download or share callback.
 */
package com.opera.android.freemusic2.ui.main;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.Song;
import unnamed.SongWithDownload;
import kotlin.Unit;

/**
 * Song row callback. Code 0 reports a download with the whole SongWithDownload, code 1 reports a share
 * with only its song, and any other code throws.
 */
public final class SongActionListener extends Lambda implements Function1 {
    public final int action;
    public final Object songEntity;
    public final Object controller;

    public SongActionListener(int action, Object songEntity, Object controller) {
        super(1);
        this.action = action;
        this.songEntity = songEntity;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        // The forwarded song comes from the stored entity. The incoming argument is only cast to
        // Song, so a non-Song argument throws ClassCastException before anything is reported.
        if (this.action != 0) {
            if (this.action == 1) {
                Song song = (Song) obj;
                ((FreeMusicEpoxyController) this.controller).onShareSongEntityListener.invoke(((SongWithDownload) this.songEntity).song);
                return Unit.INSTANCE;
            }
            throw null;
        }
        Song song = (Song) obj;
        ((FreeMusicEpoxyController) this.controller).onDownloadSongEntityListener.invoke((SongWithDownload) this.songEntity);
        return Unit.INSTANCE;
    }
}
