package unnamed;

import com.google.gson.annotations.SerializedName;

/** The body of the free music news request: the news of the asked country. */
public final class CountryNewsResponse {
    @SerializedName("news")
    public News news;
}
