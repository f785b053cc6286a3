package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Builds and runs one synchronous HTTP call with query parameters, headers and an optional
 * multipart form.
 */
public class HttpRequestBuilder {



    /**
     * One client shared by every instance, with a 10000 ms (10 s) call timeout.
     */
    public static final HttpClient2 HTTP_CLIENT;

    static {
        HttpClient2 defaultClient = new HttpClient2();
        HttpClient2.HttpClientBuilder clientBuilder = new HttpClient2.HttpClientBuilder(defaultClient);
        clientBuilder.callTimeout = HostnamePatterns.checkDuration("timeout", 10000L, TimeUnit.MILLISECONDS);
        HTTP_CLIENT = new HttpClient2(clientBuilder);
    }

    public MultipartForm.Builder multipartBuilder = null;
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
        CachePolicy.Builder cacheBuilder = new CachePolicy.Builder();
        // Every request carries a no-cache policy.
        cacheBuilder.noCache = true;
        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder().cachePolicy(new CachePolicy(cacheBuilder));
        WebUrl url = null;
        try {
            // this.url must parse. A parse failure is swallowed and leaves url null for the next
            // line.
            url = WebUrl.parse(this.url);
        } catch (IllegalArgumentException ignored) {
        }

        WebUrl.Builder urlBuilder = url.newBuilder();
        // queryParams must be non-null. Parameters are appended in map iteration order.
        for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        httpRequestBuilder.url(urlBuilder.build());
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            httpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        // Without form parts the request is sent with no body.
        MultipartForm multipartBody = this.multipartBuilder == null ? null : this.multipartBuilder.build();
        httpRequestBuilder.method(this.config.name(), multipartBody);

        HttpRequest request = httpRequestBuilder.build();
        HttpResponse2 response = HTTP_CLIENT.newCall(request).execute();

        // The whole body is read into a string. It is null when the response has none.
        String responseBody = response.body != null ? response.body.readString() : null;
        return new ItemInfo(response.code, responseBody, response.headers);
    }


    public HttpRequestBuilder addFormPart(String parameterName, String value) {
        // The first part creates the form builder with FORM type; later parts add to it.
        if (multipartBuilder == null) {
            MultipartForm.Builder formBuilder = new MultipartForm.Builder();
            formBuilder.setType(MultipartForm.FORM);
            multipartBuilder = formBuilder;
        }
        // Text parts have no filename and no content type.
        multipartBuilder.addPart(MultipartForm.Part.createFormData(parameterName, null, RequestContent.create(null, value)));
        return this;
    }


    public HttpRequestBuilder addFilePart(String parameterName, String filename, String contentType,
                                          File file) {
        ContentType mediaType = ContentType.parse(contentType);
        // A null file is rejected only after contentType has been parsed.
        if (file == null) {
            throw new NullPointerException("file == null");
        }
        FileRequestBody body = new FileRequestBody(mediaType, file);
        if (multipartBuilder == null) {
            MultipartForm.Builder formBuilder = new MultipartForm.Builder();
            formBuilder.setType(MultipartForm.FORM);
            multipartBuilder = formBuilder;
        }
        multipartBuilder.addPart(MultipartForm.Part.createFormData(parameterName, filename, body));
        return this;
    }

}
