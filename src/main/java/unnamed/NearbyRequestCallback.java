/*
 * Delivers the stored zzeh payload to a ConfigStatusCallback, passing its a field directly and its
 * b, c and d fields bundled into a new ConfigEntry.
 */
package unnamed;

import com.google.android.gms.internal.nearby.zzeh;

public final class NearbyRequestCallback extends MessageHandler {
  public NearbyRequestCallback(zzeh zzehVar) {
    // The superclass receives null; the payload is kept in this class's own field.
    super(null);
    this.payload = zzehVar;
  }

  @Override
  public final void apply(Object paramTTMFeature) {
    ConfigStatusCallback callback = (ConfigStatusCallback) paramTTMFeature;
    zzeh localNearbyClient = payload;
    callback.onResult(localNearbyClient.a, new ConfigEntry(localNearbyClient.b, localNearbyClient.c, localNearbyClient.d));
  }

  public final zzeh payload;
}
