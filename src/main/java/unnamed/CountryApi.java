/*
 * Declares Retrofit GET endpoints for per-country charts, news, the country list and playlists.
 * Each is written as a Kotlin suspend function: it takes a trailing Continuation and returns
 * Object. Every request sends a Cache-control header that allows a response to be cached for one
 * day (86400 seconds).
 */
package unnamed;

import retrofit2.Response;
import kotlin.coroutines.Continuation;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import retrofit2.http.GET;

public interface CountryApi {

    @GET("top100")
    @Headers("Cache-control: max-age=86400")
    Object getTop100(@Query("country") String country, Continuation<? super Response<TopSongs>> cv);

    @GET("top5")
    @Headers("Cache-control: max-age=86400")
    Object getTop5(@Query("country") String country, Continuation<? super Response<Top5Response>> cv);

    @GET("news")
    @Headers("Cache-control: max-age=86400")
    Object getNews(@Query("country") String country, Continuation<? super Response<CountryNewsResponse>> cv);

    @GET("countries")
    @Headers("Cache-control: max-age=86400")
    Object getCountries(Continuation<? super Response<CountriesResponse>> cv);

    /**
     * The id fills the {id} path segment, e.g. 42 requests playlists/42.
     */
    @GET("playlists/{id}")
    @Headers("Cache-control: max-age=86400")
    Object getPlaylist(@Path("id") long id, Continuation<? super Response<TopSongs>> cv);

}
