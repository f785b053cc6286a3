package unnamed;

import android.os.RemoteException;

/**
 * Represents the service description.
 *
 */
public final class ServiceDescription {

  /** The description that the service provided, or null if it could not be retrieved. */
  public final String description;

  /**
   * Constructs a new service description.
   *
   * @param p Service to query for its description.
   */
  public ServiceDescription(DescriptionService p) {
    String desc;
    try {
      // A RemoteException is logged and leaves description null, so toString can return null.
      desc = p.getDescription();
    } catch (RemoteException ex) {
      Logger5.warn("", ex);
      desc = null;
    }
    description = desc;
  }

  @Override
  public final String toString() {
    return description;
  }
}
