/*
 * Gson fills the three fields from the JSON keys id, title and picture_url, and both equality and
 * hash use all three, so two playlists with the same id but a different title or picture are not
 * equal.
 */
package com.opera.android.freemusic2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/** A playlist featured in the free music news; passed to the playlist screen as its argument. */
public final class Playlist implements Serializable {
    @SerializedName("id")
    public long playlistId;

    @SerializedName("title")
    public String title;

    @SerializedName("picture_url")
    public String pictureUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Playlist)) return false;
        Playlist other = (Playlist) o;
        // Objects.equals lets a title or picture url that is null on both sides match.
        return playlistId == other.playlistId && Objects.equals(title, other.title)
                && Objects.equals(pictureUrl, other.pictureUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(playlistId, title, pictureUrl);
    }
}
