/*
 * Checks that AuthInterceptor answers a 401 by getting a new access token through OAuth2Api and
 * sending the request again. The local HttpServer returns 200 with "profile" only when the
 * Authorization header is "Bearer new", and 401 with "expired" otherwise. The in-memory TextStore
 * starts with the token "old", and the fake api always returns "new", so a 200 response means the
 * retried request carried the refreshed token.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthInterceptorTest {

    @Test
    public void expiredTokenIsRefreshedAndTheRequestSentAgain() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean fresh = "Bearer new".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = (fresh ? "profile" : "expired").getBytes();
            exchange.sendResponseHeaders(fresh ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Only access changes: saveAccessToken overwrites it and clear sets it to null, and
        // hasAccessToken follows it.
        TextStore tokens = new TextStore() {
            String access = "old";
            public boolean hasAccessToken() { return access != null; }
            public String getAccessToken() { return access; }
            public String getRefreshToken() { return "refresh"; }
            public void saveAccessToken(String accessToken, int expiresIn) { access = accessToken; }
            public void saveRefreshToken(String refreshToken) { }
            public void clear() { access = null; }
        };
        OAuth2Api api = new OAuth2Api() {
            // Seen from Java, this is a Kotlin suspend function with a Continuation as its last
            // parameter. Returning the result directly, rather than the suspend marker, completes
            // the call without suspending.
            public Object getRefreshToken(String token, String mode, String id, String secret,
                    Continuation<? super retrofit2.Response<RefreshTokenResponse>> continuation) {
                RefreshTokenResponse result = new RefreshTokenResponse();
                result.accessToken = "new";
                return retrofit2.Response.success(result);
            }
        };
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(tokens, api)).build();
        try (Response response = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/profile").build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("profile", response.body().string());
        } finally {
            // The finally block stops the server even when an assertion fails, and 0 means it
            // waits no time for open exchanges.
            server.stop(0);
        }
    }
}
