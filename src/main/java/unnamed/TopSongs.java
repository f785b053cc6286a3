/*
 * A wrapper around the songs list, mapped by Gson under the "songs" key. Equality, hashCode and
 * toString all depend only on that list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TopSongs {
    @SerializedName("songs")
    public List<Song> songs;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TopSongs) {
            // areEqual treats two null lists as equal and otherwise compares the lists with
            // equals.
            return Intrinsics.areEqual(songs, ((TopSongs) other).songs);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which keeps hashCode consistent with equals for two null lists.
        return songs != null ? songs.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TopSongs(songs=" + songs + ")";
    }
}
