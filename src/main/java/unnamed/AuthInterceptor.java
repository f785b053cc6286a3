/*
 * OkHttp interceptor that sends each request with a bearer access token from tokenStorage. When
 * the server answers 401, or no access token is stored, it tries the stored refresh token through
 * a blocking coroutine call on oauth2Api and saves the new access token. If a usable token
 * results, it retries the request with it. tokenStorage is the only state shared across calls, and
 * each refresh writes to it.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {

  public final TextStore tokenStorage;
  public final OAuth2Api oauth2Api;

  public AuthInterceptor(TextStore authTokenStorage, OAuth2Api operaOAuth2Api) {
    Intrinsics.checkNotNullParameter(authTokenStorage, "authTokenStorage");
    Intrinsics.checkNotNullParameter(operaOAuth2Api, "");
    this.tokenStorage = authTokenStorage;
    this.oauth2Api = operaOAuth2Api;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) {
    try {
      Request.Builder requestBuilder;
      MutableRef token;
      Intrinsics.checkNotNullParameter(chain, "chain");
      Request request = chain.request();
      if (request != null) {
        requestBuilder = request.newBuilder();
        // A token only counts if hasAccessToken() says so, which keeps a stale value from being
        // sent.
        String accessToken = this.tokenStorage.hasAccessToken() ? this.tokenStorage.getAccessToken() : null;
        Response lastKnownResponse = null;
        if (accessToken != null) {
          Intrinsics.checkNotNullExpressionValue(requestBuilder, "requestBuilder");
          requestBuilder.header("Authorization", "Bearer " + accessToken);
          Response response = getResponse(lastKnownResponse, chain,
              requestBuilder);
          lastKnownResponse = response;
          // Any status other than 401 ends the call here, including errors like 403 or 500, so
          // only 401 triggers a refresh.
          if (response.code() != HttpURLConnection.HTTP_UNAUTHORIZED) {
            Intrinsics.checkNotNullExpressionValue(lastKnownResponse, "lastKnowResponse");
            return lastKnownResponse;
          }
        }
        MutableRef refreshToken = new MutableRef();
        token = refreshToken;
        // The refresh token travels in a MutableRef so the coroutine lambda below can read it
        // after this method assigns it.
        refreshToken.value = this.tokenStorage.getRefreshToken();
        int statusCode;
        if (((String) refreshToken.value) != null) {
          MutableRef<String> tokenRef = token;
          // runBlocking stalls the OkHttp thread until the refresh request finishes. Any exception
          // it throws reaches the catch below and is rethrown unchanged.
          retrofit2.Response result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> RefreshTokenContinuationKt.requestRefreshToken(this, tokenRef, continuation));
          RefreshTokenResponse tokenResult = (RefreshTokenResponse) result.body();
          if (tokenResult != null) {
            // A missing expiresIn is saved as 0. A response with no body saves nothing, but its
            // status code is still used below.
            this.tokenStorage.saveAccessToken(tokenResult.accessToken, tokenResult.expiresIn != null ? tokenResult.expiresIn : 0);
          }
          statusCode = result.code();
        } else {
          // With no refresh token there is nothing to try, so this is handled exactly like a
          // rejected refresh.
          statusCode = HttpURLConnection.HTTP_UNAUTHORIZED;
        }
        String authToken;
        // A rejected refresh wipes all stored tokens. The caller then gets the first 401 response
        // if there was one. Otherwise the request is sent once without a fresh token.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
          this.tokenStorage.clear();
          Intrinsics.checkNotNullExpressionValue(requestBuilder, "requestBuilder");
          Response response = getResponse(lastKnownResponse, chain,
              requestBuilder);
          Intrinsics.checkNotNullExpressionValue(response, "getResponse(lastKnowResp…e, chain, requestBuilder)");
          return response;
        }
        // Reads back the token that saveAccessToken may just have stored. If the refresh returned
        // something like 500 with no body, no token is found and control falls through to the last
        // branch.
        if (this.tokenStorage.hasAccessToken()) {
          authToken = this.tokenStorage.getAccessToken();
        } else {
          authToken = null;
        }
        if (authToken != null) {
          Intrinsics.checkNotNullExpressionValue(requestBuilder, "requestBuilder");
          requestBuilder.header("Authorization", "Bearer " + authToken);
          if (lastKnownResponse != null) {
            // The first response is closed before the retry so its connection is released. Without
            // this, it would be dropped unclosed once the new response replaces it.
            lastKnownResponse.close();
          }
          Response response = chain.proceed(requestBuilder.build());
          Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(requestBuilder.build())");
          return response;
        }
        Intrinsics.checkNotNullExpressionValue(requestBuilder, "requestBuilder");
        Response response = getResponse(lastKnownResponse, chain,
            requestBuilder);
        Intrinsics.checkNotNullExpressionValue(response, "getResponse(lastKnowResp…e, chain, requestBuilder)");
        return response;
      }
      throw null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public final Response getResponse(Response response, Interceptor.Chain request,
      Request.Builder requestBuilder)
      throws IOException {
    // Sends the request only when there is no earlier response to hand back. Because of this, the
    // request reaches the network at most once per branch that uses it.
    if (response == null) {
      Request build = requestBuilder.build();
      return request.proceed(build);
    } else {
      return response;
    }
  }

  // Passes checked exceptions such as IOException through without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
