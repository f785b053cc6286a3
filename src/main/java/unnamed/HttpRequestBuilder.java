/*
 * Assembles and runs one blocking HTTP call with OkHttp. Callers set headers and optional
 * multipart form parts on an instance. execute() then joins the base URL with the query
 * parameters, headers and body into a request and returns the status code, body text and headers.
 * All instances share one client whose whole-call timeout is 10 seconds.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestBuilder {



    public static final OkHttpClient HTTP_CLIENT;

    static {
        // The shared client is derived from a default one, so only the call timeout differs from
        // OkHttp's defaults.
        OkHttpClient defaultClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = defaultClient.newBuilder();
        clientBuilder.callTimeout(10000L, TimeUnit.MILLISECONDS);
        HTTP_CLIENT = clientBuilder.build();
    }

    public MultipartBody.Builder multipartBuilder = null;
    public final HttpMethod config;
    public final Map<String, String> headers;
    public final String url;
    public final Map<String, String> queryParams;

    public HttpRequestBuilder(HttpMethod config, String url, Map<String, String> queryParams) {
        this.config = config;
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap();
    }

    public ItemInfo execute() throws IOException {
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        // noCache makes the request demand validation with the server instead of using a stored
        // response.
        cacheBuilder.noCache();
        Request.Builder httpRequestBuilder = new Request.Builder().cacheControl(cacheBuilder.build());
        HttpUrl url = null;
        try {
            // this.url must parse. A parse failure is reported as an IOException carrying the
            // cause.
            url = HttpUrl.get(this.url);
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid URL: " + this.url, e);
        }

        HttpUrl.Builder urlBuilder = url.newBuilder();
        // Parameters are appended after any query already in the URL; queryParams must not be
        // null.
        for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        httpRequestBuilder.url(urlBuilder.build());
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            httpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        MultipartBody multipartBody = this.multipartBuilder == null ? null : this.multipartBuilder.build();
        // The HTTP method is the enum constant's name. With no parts added the body is null, and
        // OkHttp rejects a null body for methods that require one, such as POST, and any body for
        // GET or HEAD.
        httpRequestBuilder.method(this.config.name(), multipartBody);

        Response response = HTTP_CLIENT.newCall(httpRequestBuilder.build()).execute();

        // The whole body is read into memory as a string; a missing body gives null.
        String responseBody = response.body() != null ? response.body().string() : null;
        return new ItemInfo(response.code(), responseBody, response.headers());
    }


    public HttpRequestBuilder addFormPart(String parameterName, String value) {
        if (multipartBuilder == null) {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            multipartBuilder = formBuilder;
        }
        // The part carries no content type. The multipart builder is created on the first part
        // added, so execute() sends no body until some part exists; parts are sent in the order
        // they were added.
        multipartBuilder.addPart(MultipartBody.Part.createFormData(parameterName, null, RequestBody.create(null, value)));
        return this;
    }


    public HttpRequestBuilder addFilePart(String parameterName, String filename, String contentType,
                                          File file) {
        MediaType mediaType = MediaType.parse(contentType);
        if (file == null) {
            throw new NullPointerException("file == null");
        }
        RequestBody body = RequestBody.create(mediaType, file);
        if (multipartBuilder == null) {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            multipartBuilder = formBuilder;
        }
        multipartBuilder.addPart(MultipartBody.Part.createFormData(parameterName, filename, body));
        return this;
    }

}
