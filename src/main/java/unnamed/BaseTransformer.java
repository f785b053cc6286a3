/*
 * Base for response transformers: transform works out how cacheable a response is for its HTTP
 * method, then hands the url, response and result to the subclass's transformWith.
 */
package unnamed;

public abstract class BaseTransformer implements BackgroundExecutor {

    public abstract HttpResponse transformWith(String urlString, HttpResponse response,
            CacheHeaders.Cacheability cacheability);

    public HttpResponse transform(String url, RequestTypes.Request.HttpMethod method, HttpResponse response) {
        return transformWith(url, response, CacheHeaders.evaluate(response, method));
    }

    // BackgroundExecutor

    @Override
    public void execute(Runnable runnable) {
        // Runs the task at once on the calling thread.
        runnable.run();
    }

}
