package unnamed;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class ResultListener4 extends BasePendingResult {
   public ResultListener4(ConnectionCallbacks3 client) {
      super(client);
   }

   @Override
   public Result e(Status status) {
      return status;
   }
}
