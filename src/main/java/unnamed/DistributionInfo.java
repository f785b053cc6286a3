/*
 * Reads the colon-separated "dist_source" asset once, through LazyValue, and splits it on demand.
 * A missing asset triggers a debug assertion and then a fixed fallback, for which getDistributor
 * returns "google_play" and getBuildChannel returns "m".
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

/** Information about app distribution. */
public class DistributionInfo {

  public static LazyValue<String> distSource = new LazyValue<String>() {
    @Override
    public String compute() {
      Context context = AppContext.context;
      try {
        return CommonUtils.readStream(context.getAssets().open("dist_source"));
      } catch (IOException e) {
        DebugAssert.fail();
        return "examplevendor:google_play:m";
      }
    }
  };

  public static String getDistributor(Context context) {
    return getDistSource().split(":")[1];
  }

  public static boolean isGooglePlay(String distributor) {
    return distributor.equals("google_play");
  }

  public static String getBuildChannel(Context context) {
    return getDistSource().split(":")[2];
  }

  /** @return A colon-separated distribution source string. */
  public static String getDistSource() {
    return distSource.get();
  }
}
