/*
 * Carries one Config3 source as a SourceResult, set at construction.
 */
package unnamed;

public final class SourceHolder extends SourceResult {
  public final Config3 source;

  public SourceHolder(Config3 source) {
    this.source = source;
  }
}
