/*
 * One-argument function that picks one of PlaylistEpoxyController's listeners by actionId and
 * calls it with the song entry stored at construction, not with its own argument.
 */
package com.opera.android.freemusic2.ui.playlists;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import unnamed.Song;
import unnamed.SongWithDownload;

public final class SongActionLambda extends Lambda implements Function1 {
    /**
     * 0 calls the download listener with the stored entry, 1 calls the share listener with that
     * entry's song, and any other value makes invoke throw.
     */
    public final int actionId;
    public final Object receiver;
    public final Object this_controllerInterceptorCallback;
    
    public SongActionLambda(final int actionId, final Object receiverLocal, final Object controllerInterceptorCallback) {
        // Arity 1, matching Function1.
        super(1);
        this.actionId = actionId;
        this.receiver = receiverLocal;
        this.this_controllerInterceptorCallback = controllerInterceptorCallback;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.actionId) {
            case 1: {
                // The argument is only cast to Song; the value passed on always comes from
                // receiver.
                final Song it = (Song)o;
                ((PlaylistEpoxyController)this.this_controllerInterceptorCallback).onShareSongEntityListener.invoke(((SongWithDownload)this.receiver).song);
                return Unit.INSTANCE;
            }
            case 0: {
                final Song it2 = (Song)o;
                ((PlaylistEpoxyController)this.this_controllerInterceptorCallback).onDownloadSongEntityListener.invoke((SongWithDownload)this.receiver);
                return Unit.INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
