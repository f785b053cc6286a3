/*
 * Opens a stream for the chain's request through its connection allocator, using the chain's
 * timeouts and the client's retry settings. It records the stream on the allocator, then passes
 * the request, allocator, stream and connection to the chain's next step.
 */
package unnamed;

import java.io.IOException;

public final class RetryInterceptor implements OpenableSource
{
    public final ClientConfig client;
    
    public RetryInterceptor(final ClientConfig client) {
        this.client = client;
    }
    
    @Override
    public HttpResponse2 open(final Request request) throws IOException {
        // The incoming request must be a RealInterceptorChain; the HTTP request and allocator are
        // taken from it.
        final RealInterceptorChain realInterceptorChain = (RealInterceptorChain)request;
        final HttpRequest request2 = realInterceptorChain.request;
        final ConnectionAllocator allocator = realInterceptorChain.allocator;
        // True for every method other than GET, and passed as newStream's last argument.
        final boolean b = !request2.method.equals("GET");
        final ClientConfig client = this.client;
        if (allocator == null) {
            throw null;
        }
        final int connectTimeout = realInterceptorChain.connectTimeout;
        final int readTimeout = realInterceptorChain.readTimeout;
        final int writeTimeout = realInterceptorChain.writeTimeout;
        final int retryCount = client.retryCount;
        final boolean retryOnConnectionFailure = client.retryOnConnectionFailure;
        final HttpStream openStream;
        try {
            openStream = allocator.newStream(connectTimeout, readTimeout, writeTimeout, retryCount, retryOnConnectionFailure, b).openStream(client, request, allocator);
            // The stream is set under the allocator's lock so that other code synchronizing on it
            // sees the assignment.
            synchronized (allocator.lock) {
                allocator.stream = openStream;
            }
        }
        catch (IOException ex) {
            // Open failures are wrapped in RouteFailureException, and the chain is not advanced.
            throw new RouteFailureException(ex);
        }
        return realInterceptorChain.proceed(request2, allocator, openStream, allocator.connection());
    }
}
