/*
 * Supplies a client's location, its client and session identifiers, and a list of info items.
 */
package unnamed;

import android.location.Location;

import java.util.List;

public interface ClientInfoProvider {

  public abstract Location getLocation();

  public abstract String getClientId();

  public abstract String getSessionId();

  public abstract List<InfoItem> getItems();
}
