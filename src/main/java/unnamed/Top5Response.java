package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The free music service's five top songs of a country (GET top5), in the same form as its top
 * 100: the songs under the key "songs", possibly null.
 */
public final class Top5Response {
    @SerializedName("songs")
    public List<Song> songs;
}
