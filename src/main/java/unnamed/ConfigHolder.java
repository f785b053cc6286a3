/*
 * Subclass of ConfigHolderBase that only keeps the AdViewCallback it is given.
 */
package unnamed;

public final class ConfigHolder extends ConfigHolderBase {
   public final AdViewCallback config;

   public ConfigHolder(AdViewCallback callback) {
      this.config = callback;
   }
}
