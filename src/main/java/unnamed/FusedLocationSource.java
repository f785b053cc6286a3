/*
 * Wraps a Google Play services fused location client behind TaskRunner. start fetches the last
 * known location once, startWith subscribes to periodic updates at a chosen priority and the
 * stored interval, and stop unsubscribes. Both paths forward results to the same LocationListener,
 * through LastLocationListener for the one-off fetch and LocationCallbackAdapter for updates. The
 * adapter is built once in the constructor so that stop removes the very callback that startWith
 * registered.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

public class FusedLocationSource implements TaskRunner {
  /**
   * Creates the client for a stored context; the constructor makes a new factory and client for
   * each source.
   */
  public static class ClientFactory {
    public final Context context;

    public ClientFactory(Context context) {
      this.context = context;
    }

    public FusedLocationProviderClient createClient() throws Throwable {
      return new FusedLocationProviderClient(context);
    }
  }

  public final FusedLocationProviderClient client;
  public final LocationCallback callback;
  public final LocationListener listener;
  public final Looper looper;
  /**
   * Interval handed to LocationRequest.setInterval, which takes milliseconds.
   */
  public final long updateInterval;

  public FusedLocationSource(
      Context context,
      LocationListener locationListener,
      Looper looper,
      long updateInterval) throws Throwable {
    this.client = new ClientFactory(context).createClient();
    this.listener = locationListener;
    this.looper = looper;
    this.updateInterval = updateInterval;
    this.callback = new LocationCallbackAdapter(this.listener);
  }

  /**
   * Permission lint is suppressed here and on startWith, so callers must hold location permission
   * before calling.
   */
  @Override
  @SuppressLint("MissingPermission")
  public void start() throws Throwable {
    LastLocationListener lastLocationListener = new LastLocationListener(this.listener);
    // Only a success listener is attached, and it receives the single last-known location.
    client.getLastLocation().addOnSuccessListener(lastLocationListener);
  }

  @Override
  @SuppressLint("MissingPermission")
  public void startWith(Priority priority) throws Throwable {
    LocationRequest request = LocationRequest.create().setInterval(this.updateInterval);
    // Translate to the matching LocationRequest priority
    int returned;
    // A null priority makes this switch throw NullPointerException; the default branch, a no-power
    // fallback, is not reached by the four constants.
    switch (priority) {
      case PRIORITY_NO_POWER:
        returned = LocationRequest.PRIORITY_NO_POWER;
        break;
      case PRIORITY_HIGH_ACCURACY:
        returned = LocationRequest.PRIORITY_HIGH_ACCURACY;
        break;
      case PRIORITY_LOW_POWER:
        returned = LocationRequest.PRIORITY_LOW_POWER;
        break;
      case PRIORITY_BALANCED_POWER_ACCURACY:
        returned = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        break;
      default:
        returned = LocationRequest.PRIORITY_NO_POWER;
        break;
    }
    // Updates are delivered on the given looper until stop is called.
    client.requestLocationUpdates(
        request.setPriority(returned),
        this.callback,
        this.looper);
  }

  @Override
  public void stop() throws Throwable {
    // Removal matches by callback instance, which is why the single adapter field is reused.
    client.removeLocationUpdates(this.callback);
  }

  public enum Priority {
    PRIORITY_NO_POWER,
    PRIORITY_LOW_POWER,
    PRIORITY_BALANCED_POWER_ACCURACY,
    PRIORITY_HIGH_ACCURACY
  }
}
