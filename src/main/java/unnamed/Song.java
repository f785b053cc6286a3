/*
 * Holds one song read from JSON by Gson, which fills each field from the key named in its
 * annotation. equals, hashCode and toString all cover the same seven fields, so two songs are
 * equal only when every field matches, and equal songs hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each item in the parsed JSON response.
 */
public final class Song {
    /**
     * Song ID jsonKey.
     */
    @SerializedName(value = "songID")
    public long songId;

    /**
     * Song name jsonKey.
     */
    @SerializedName(value = "songName")
    public String songName;

    /**
     * Artist name jsonKey.
     */
    @SerializedName(value = "artistName")
    public String artistName;

    /**
     * Artist picture jsonKey.
     */
    @SerializedName(value = "artistPictureURL")
    public String artistPictureUrl;

    /**
     * Genre jsonKey.
     */
    @SerializedName(value = "genre")
    public String genre;

    /**
     * Duration jsonKey.
     */
    @SerializedName(value = "durationSeconds")
    public long durationSeconds;

    /**
     * Download url jsonKey.
     */
    @SerializedName(value = "downloadURL")
    public String downloadUrl;

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once; anything that is not a Song, null included,
        // returns false.
        if (this != obj) {
            if (obj instanceof Song) {
                Song other = (Song) obj;
                // Intrinsics.areEqual compares the strings null-safely, so two null names count as
                // equal.
                if (this.songId == other.songId && Intrinsics.areEqual(this.songName, other.songName) && Intrinsics.areEqual(this.artistName, other.artistName) && Intrinsics.areEqual(this.artistPictureUrl, other.artistPictureUrl) && Intrinsics.areEqual(this.genre, other.genre) && this.durationSeconds == other.durationSeconds && Intrinsics.areEqual(this.downloadUrl, other.downloadUrl)) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Builds a chain with multiplier 31 in field order, where a null string adds 0; with
        // songId 0, every string null and duration 0, the result is 0.
        int result = Long.hashCode(this.songId);
        String value = this.songName;
        int result1 = (result * 31 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.artistName;
        result1 = (result1 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.artistPictureUrl;
        result1 = (result1 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.genre;
        result1 = result1 + (value != null ? value.hashCode() : 0);
        result = (result1 * 31 + Long.hashCode(this.durationSeconds));
        value = this.downloadUrl;
        return result * 31 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces the form Song(songId=1, songName=..., ...), and null fields print as "null".
        sb.append("Song(songId=").append(this.songId);
        sb.append(", songName=").append(this.songName);
        sb.append(", artistName=").append(this.artistName);
        sb.append(", artistPictureUrl=").append(this.artistPictureUrl);
        sb.append(", genre=").append(this.genre);
        sb.append(", durationSeconds=").append(this.durationSeconds);
        sb.append(", downloadUrl=").append(this.downloadUrl);
        sb.append(")");
        return sb.toString();
    }
}
