/*
 * A deprecated service that can't be bound, because onBind returns null, and whose token-refresh
 * hook is empty.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

@Deprecated
public class TokenService2 extends Service {

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Deprecated
  public void onTokenRefresh() {}
}
