/*
 * Flag pair telling whether a feature is supported and whether it is turned on.
 */
package unnamed;

public interface FeatureFlags3 {
  boolean isSupported();
  
  boolean isEnabled();
}
