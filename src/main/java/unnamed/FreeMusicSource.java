package unnamed;

/** Where in the free music feature something was started: a playback, or opening its website. */
public enum FreeMusicSource {
    FREE_MUSIC,
    TRACK_LIST,
    DJ_PLAYLIST,
    DOWNLOADS
}
