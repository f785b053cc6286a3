package com.opera.android.freemusic.statistics;

/**
 * A free-music file was exchanged over file sharing; succeeded tells whether the transfer worked.
 */
public class FreeMusicFileSharingExchangedEvent {
    public final String fileId;
    public final boolean succeeded;

    public FreeMusicFileSharingExchangedEvent(String fileId, boolean succeeded) {
        this.fileId = fileId;
        this.succeeded = succeeded;
    }
}
