/*
 * Exchanges the ref's current value for a refresh token through oauth2Api.
 */
package unnamed

suspend fun AuthInterceptor.requestRefreshToken(it: MutableRef<String>) =
        oauth2Api.getRefreshToken(it.value, "refresh_token", "mini_profiles", "mini_profiles")
