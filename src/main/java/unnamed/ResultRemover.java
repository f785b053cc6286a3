/*
 * Status listener that, when its pending result completes, removes that result from the owner's
 * pendingResults, so the owner stops tracking finished results.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultRemover implements PendingResult.StatusListener {

  public final ApiResult owner;
  public final BasePendingResult pendingResult;

  public ResultRemover(ApiResult apiResult, BasePendingResult pendingResult) {
    owner = apiResult;
    this.pendingResult = pendingResult;
  }

  @Override
  public final void onComplete(Status status) {
    owner.pendingResults.remove(pendingResult);
  }
}
