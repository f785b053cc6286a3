/*
 * Runnable that hands the result's data, along with its host, to ResultHost.refreshPageListener;
 * the Boolean constructor argument is not kept.
 */
package unnamed;

public final class ResultPoster implements Runnable {
   public final ResultHost host;
   public final ResultData result;

   public ResultPoster(ResultHost host, ResultData result, Boolean ignoredFlag) {
      this.host = host;
      this.result = result;
   }

   @Override
   public final void run() {
      ResultHost.refreshPageListener(this.host, this.result.data);
   }
}
