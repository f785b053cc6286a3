/*
 * Three source kinds, with NONE for no source.
 */
package unnamed;

public enum SourceType {
    ADVERTISER,
    STORE,
    NONE
}
