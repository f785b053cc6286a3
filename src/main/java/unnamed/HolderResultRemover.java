/*
 * Result callback that, once a pending result completes, removes that result from the holder's
 * pendingResults.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class HolderResultRemover implements ResultCallback<BasePendingResult<?>> {

  public final ResultHolder holder;

  public HolderResultRemover(ResultHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onResult(BasePendingResult<?> result) {
    holder.pendingResults.remove(result);
  }
}
