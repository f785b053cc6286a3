/*
 * Measurement task that asks the AnalyticsService binder for the current screen class and delivers
 * the answer into a ResultFuture; on failure the future is completed with null.
 */
package unnamed;

import android.os.RemoteException;

public final class GetScreenClassTask extends AnalyticsService.MeasurementRunnable {
   public final AnalyticsService service;
   public final ResultFuture future;

   public GetScreenClassTask(AnalyticsService service, ResultFuture future) {
      // A qualified super call is needed because MeasurementRunnable is an inner class of
      // AnalyticsService; true is passed to it.
      service.super(true);
      this.service = service;
      this.future = future;
   }

   @Override
   public final void run() throws RemoteException {
      this.service.binder.getCurrentScreenClass(this.future);
   }

   @Override
   public final void onFailure() {
      this.future.setResult(null);
   }
}
