package unnamed;

/** Where in the free music feature a playback was started. */
public enum FreeMusicSource {
    FREE_MUSIC,
    TRACK_LIST,
    DJ_PLAYLIST,
    DOWNLOADS
}
