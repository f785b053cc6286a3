/*
 * Artist record mapped by Gson from title, picture_url and id, with equality, hash and text form
 * over all three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Artist {
  @SerializedName("title")
  public String title;

  @SerializedName("picture_url")
  public String pictureUrl;

  @SerializedName("id")
  public int id;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Artist)) {
      return false;
    }
    Artist artist = (Artist) other;
    // The cheap int comparison runs first; the strings are compared null-tolerantly.
    return id == artist.id && Intrinsics.areEqual(pictureUrl, artist.pictureUrl) && Intrinsics.areEqual(title,
        artist.title);
  }

  @Override
  public int hashCode() {
    // Starts from id, then folds in pictureUrl and title with multiplier 31, adding 0 for a null
    // string.
    int result = id;
    result = 31 * result + (pictureUrl != null ? pictureUrl.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Artist(id=" + id
        + ", pictureUrl=" + pictureUrl
        + ", title=" + title
        + ")";
  }
}
