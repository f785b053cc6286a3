/*
 * Pending result tied to a Google API client. Its failed result is just the Status itself, which
 * works because Status implements Result.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class ResultListener4 extends BasePendingResult {
   public ResultListener4(GoogleApiClient client) {
      super(client);
   }

   @Override
   public Result createFailedResult(Status status) {
      return status;
   }
}
