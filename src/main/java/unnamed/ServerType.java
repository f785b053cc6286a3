/*
 * Server kinds, each flagged as authenticated or not; fromName maps a URL's scheme to a constant
 * by upper-casing it, returning null when there is no scheme or it matches no constant.
 */
package unnamed;

public enum ServerType {
  B(false),
  CAMPAIGN(true),
  DEBUG(false),
  FEED(false),
  OPERATOR(true),
  SDV2(true),
  SERVER(false);

  public final boolean authenticated;

  private ServerType(boolean authenticated) {
    this.authenticated = authenticated;
  }

  public static ServerType fromName(String name) {
    String scheme = UrlUtils.getScheme(name);
    if (scheme == null) {
      return null;
    }
    try {
      return valueOf(scheme.toUpperCase());
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
  
  
}
