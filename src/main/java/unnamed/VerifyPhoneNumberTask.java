/*
 * Task that verifies a phone number. buildApiCall wraps the task in a VerifyPhoneNumberCall, while
 * createApiCall does nothing here.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.firebase_auth.zzdg;
import com.google.android.gms.internal.firebase_auth.zzfr;
import com.google.firebase.auth.PhoneAuthProvider;

public final class VerifyPhoneNumberTask extends BaseSignInTask<Void, PhoneAuthProvider.a> {

  public final zzdg verifyPhoneRequest;

  public VerifyPhoneNumberTask(zzfr phoneRequest) {
    super(8);
    // A null request fails here, before it is wrapped.
    Preconditions.checkNotNull(phoneRequest);
    this.verifyPhoneRequest = new zzdg(phoneRequest);
  }

  @Override
  public final String getOperationName() {
    return "verifyPhoneNumber";
  }

  @Override
  public final void createApiCall() {
  }

  @Override
  public final ApiCall<AuthApiClient, Void> buildApiCall() {
    ApiCall.Builder builder = ApiCall.builder();
    builder.autoResolveMissingFeatures = false;
    // The default auth feature is requested only when features are neither disabled nor
    // overridden; otherwise the field is null.
    builder.features = !featuresDisabled && !featuresOverridden ? new Feature[]{AuthFeatures.DEFAULT} : null;
    builder.call = new VerifyPhoneNumberCall(this);
    return builder.build();
  }
}
