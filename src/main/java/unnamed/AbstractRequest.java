/*
 * Base for requests identified by an app id and a session id, also carrying an ItemContext that
 * takes no part in equality or hashing.
 */
package unnamed;

public abstract class AbstractRequest extends BaseMediaItem {
  public final ItemContext config;
  
  public final String appId;
  
  public final String sessionId;
  
  public AbstractRequest(String appId, String sessionId, ItemContext config) {
    this.appId = appId;
    this.sessionId = sessionId;
    this.config = config;
  }
  
  @Override
  public boolean equals(Object other) {
    boolean equal = false;
    // Requires the exact same runtime class, so two different subclasses with equal ids are never
    // equal; null gives false.
    if (other != null && other.getClass() == getClass()) {
      AbstractRequest request = (AbstractRequest)other;
      if (this.appId.equals(request.appId) && this.sessionId.equals(request.sessionId))
        equal = true; 
    } 
    return equal;
  }
  
  @Override
  public int hashCode() {
    // Sums the hashes of the two fields that equals compares, so equal requests hash alike.
    return this.appId.hashCode() + this.sessionId.hashCode();
  }
}
