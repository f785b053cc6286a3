/*
 * Fetches a country's top-100 song list over HTTP and turns the JSON reply into track records.
 * fetchTop100 builds the endpoint and submits a TopSongsRequest through the client inside a
 * single. It maps a 200 reply through parseResponse and parseSong, a 304 reply to an empty result,
 * and any other status to an error. A result's lastModified can be passed back as etag, and the
 * request then sends it as an if-modified-since header.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopSongsRepository {

    public static class TopSongsResult {
        public final List<TrackInfo2> songs;
        public final String lastModified;

        public TopSongsResult(List<TrackInfo2> songs, String lastModified) {
            this.songs = songs;
            this.lastModified = lastModified;
        }

        /**
         * Null songs with an empty timestamp mark a not-modified reply, which differs from a
         * parsed reply whose song list is empty.
         */
        public static TopSongsResult empty() {
            return new TopSongsResult(null, "");
        }
    }

    public static class TopSongsRequest extends CompressionRecommendationItem {

        /**
         * Despite its name, this holds the last-modified string passed to the constructor.
         */
        public final String etag;

        public TopSongsRequest(BidEmitter<HttpResponse> common, String endpoint, String lastModified) {
            super(endpoint, common);
            this.etag = lastModified;
        }

        /**
         * client must be a NetworkClient, or the cast throws ClassCastException.
         */
        public static void fetch(RequestTypes client, String endpoint, String lastModified, BidEmitter<HttpResponse> emitter) throws Exception {
            ((NetworkClient) client).submit(new TopSongsRequest(emitter, endpoint, lastModified));
        }

        @Override
        public boolean handleResponse(HttpResponse response) {
            // Every response, whatever its status, is passed to the callback as a success;
            // fetchTop100's map checks the status code.
            callback.onSuccess(response);
            return true;
        }

        @Override
        public boolean onHeaders(HttpResponse response) throws IOException {
            return false;
        }

        @Override
        public void onFinished(Request request) {
            // A null or empty etag adds no conditional header to the request.
            if(!TextUtils.isEmpty(etag))
                request.addHeader("if-modified-since", etag);
        }
    }

    public final RequestTypes client;

    public TopSongsRepository(RequestTypes client) {
        this.client = client;
    }

    public BidSingle<TopSongsResult> fetchTop100(String countryCode, String etag) {
        // Adds the top100 path and a country query parameter; appendQueryParameter encodes the
        // country code.
        Uri endpoint = Uri.parse("https://fm.api.example/").buildUpon().appendPath("top100")
                .appendQueryParameter("country", countryCode).build();

        String endpointUrl = endpoint.toString();

        return BidSingle.<HttpResponse>create((emitter) ->
                TopSongsRequest.fetch(client, endpointUrl, etag, emitter))
                .map(response -> {
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        return parseResponse(response);
                    } else if (response.getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        // A 304 reply has no body to parse, so it maps to the empty result.
                        return TopSongsResult.empty();
                    } else {
                        throw new HttpError("Unexpected result");
                    }
                });
    }

    public final TopSongsResult parseResponse(HttpResponse response) throws HttpError {
        byte[] responseData = response.getBodyBytes();

        try {
            if (responseData == null) {
                throw new HttpError("No data");
            }

            // The body is decoded with the platform default charset.
            JSONObject result = new JSONObject(new String(responseData));
            JSONArray songs = result.getJSONArray("songs");

            String lastModified = response.getHeader("last-modified");

            int length = songs.length();
            ArrayList<TrackInfo2> trackList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                trackList.add(parseSong(songs.getJSONObject(i), i));
            }
            // A missing header becomes an empty string, so callers never see null and reusing it
            // as etag adds no header.
            if (lastModified == null) {
                lastModified = "";
            }
            return new TopSongsResult(trackList, lastModified);
        } catch (JSONException e) {
            throw new HttpError("Invalid JSON data.");
        }
    }

    /**
     * All seven keys are required, and a missing one throws JSONException. The rank is one-based:
     * the song at index 0 gets 1 and the one at index 99 gets 100.
     */
    public static TrackInfo2 parseSong(JSONObject songObject, long position) throws JSONException {
        return new TrackInfo2(songObject.getString("songID"),
                songObject.getString("artistName"),
                songObject.getString("artistPictureURL"),
                songObject.getString("songName"),
                songObject.getLong("durationSeconds"),
                songObject.getString("genre"),
                songObject.getString("downloadURL"),
                position + 1L);
    }
}
