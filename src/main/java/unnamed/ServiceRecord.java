package unnamed;

import java.util.UUID;

/** A record with an associated UUID. */
public class ServiceRecord {

  /**
   * Final, so assigned once by the constructor.
   */
  public final UUID uuid;

  public ServiceRecord(UUID uuid, int family, byte[] data) {
    this.uuid = uuid;
  }
}
