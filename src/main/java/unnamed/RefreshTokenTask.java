/*
 * Task that refreshes an access token from a refresh token. buildApiCall wraps the task in a
 * RefreshTokenCall; createApiCall then fills in the stored token response, notifies tokenCallback,
 * and completes resultCallback with a TokenResult.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.text.TextUtils;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.firebase_auth.zzcq;
import com.google.android.gms.internal.firebase_auth.zzff;

public final class RefreshTokenTask extends BaseSignInTask<TokenResult, TokenCallback> {

    public final zzcq refreshTokenRequest;

    public RefreshTokenTask(String refreshToken) {
        super(1);

        // An empty refresh token fails here, before any request object is built.
        Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be null");
        this.refreshTokenRequest = new zzcq(refreshToken);
    }

    @Override
    public final String getOperationName() {
        return "getAccessToken";
    }

    @Override
    public final void createApiCall() {
        // Field a of the response is filled from the request only when it is empty, so an existing
        // value is kept.
        if (TextUtils.isEmpty(this.tokenResponse.a)) {
            zzff zzff = this.tokenResponse;
            String refreshToken = this.refreshTokenRequest.a;

            Preconditions.checkNotEmpty(refreshToken);
            zzff.a = refreshToken;
        }

        tokenCallback.onTokenRefreshed(this.tokenResponse, this.user);

        TokenResult result = TokenResultFactory.create(this.tokenResponse.b);

        // completed is set before resultCallback runs, so the task is already marked done when
        // callers see the result.
        this.completed = true;

        this.resultCallback.complete(result, null);
    }

    @Override
    public final ApiCall<AuthApiClient, TokenResult> buildApiCall() {
        ApiCall.Builder builder = ApiCall.builder();
        builder.autoResolveMissingFeatures = false;
        // The default auth feature is requested only when features are neither disabled nor
        // overridden; otherwise no features are set.
        builder.features = !featuresDisabled && !featuresOverridden ? new Feature[]{AuthFeatures.DEFAULT} : null;
        builder.call = new RefreshTokenCall(this);
        return builder.build();
    }
}
