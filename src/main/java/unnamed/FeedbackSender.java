/*
 * Builds a feedback URL once, in the constructor, from the feedback kind, country and language.
 * When a media source is given, it adds the source's identifiers and a timestamp. submit sends
 * that URL through the LoadCallback3 with a 10-second timeout. On success, the callback (cast to
 * FeedbackGate) has an acknowledgement flag stored in preferences and is then reset; on error it
 * is only reset. retryCount can be changed between construction and submit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FeedbackSender {
    /**
     * The format has minute precision and a literal Z suffix; the static block sets its time zone
     * to UTC so the Z is correct.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public final String requestUrl;

    public final LoadCallback3 api;


    public int retryCount = 1;

    public FeedbackSender(LoadCallback3 api, ApiEndpoints.FeedbackKind kind, KeyValue location, MediaProvider source) {
        this.api = api;

        // Construct the request URL
        Uri.Builder sendUriBuilder = new Uri.Builder();
        sendUriBuilder.scheme(ApiEndpoints.SCHEME).encodedAuthority(ApiEndpoints.AUTHORITY);

        String url = "/api/1.0/feedback/add";
        sendUriBuilder.path(url);

        // The kind, country and language parameters are added whether or not a source is given.
        sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).Kind.key, kind.value);
        sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).CountryCode.key, location.country);
        sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).LanguageCode.key, location.language);
        // Without a source, the URL carries only those three query parameters.
        if (source == null) {
            requestUrl = sendUriBuilder.build().toString();
        } else {

            if (source.articleId != null) {
                sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).ArticleId.key, source.articleId);
            }

            if (source.aggregatorId != null) {
                sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).AggregatorId.key, source.aggregatorId);
            }

            if (source.categoryCode != null) {
                sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).CategoryCode.key, source.categoryCode);
            }

            if (source.publisherId != null) {
                sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).PublisherId.key, source.publisherId);
            }

            // contentSourceId is always added, as its String.valueOf text. The timestamp is the
            // time of construction, not of submit.
            sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).ContentSourceId.key, String.valueOf(source.contentSourceId));

            String dateTimeStr = dateFormat.format(Calendar.getInstance().getTime());
            sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).DateTime.key, dateTimeStr);

            if (source.distributorId != null) {
                sendUriBuilder.appendQueryParameter(((ApiEndpoints.QueryParam) null).AdmarvelDistributorId.key, source.distributorId);
            }
            requestUrl = sendUriBuilder.toString();
        }
    }

    public void submit(final FeedbackSubmission callback) {
        RequestParams request = new RequestParams(this.requestUrl);
        // A retryCount of 0 or less is raised to 1; for example, -2 becomes 1.
        request.retryCount = Math.max(1, this.retryCount);
        request.timeoutSeconds = 10;
        api.onFailed(request, new ResponseCallback() {

            @Override
            public void onError(boolean flag, String message) {
                // A null callback means neither outcome has any effect. A non-null callback must
                // be a FeedbackGate, or the cast throws ClassCastException.
                if (callback != null)
                    ((FeedbackGate) callback).reset();
            }

            @Override
            public void onSuccess() {
                if (callback != null) {

                    FeedbackGate gate = (FeedbackGate) callback;
                    if (gate == null) {
                        throw null;
                    }
                    SharedPreferences preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE);
                    // The acknowledgement flag goes into the discover settings preferences before
                    // the gate is reset. apply writes it asynchronously.
                    preferences.edit().putBoolean("entering.feedback.acknowledged", true).apply();
                    gate.reset();
                }
            }
        });
    }
}
