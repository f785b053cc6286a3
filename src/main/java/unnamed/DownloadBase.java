/*
 * Empty abstract type with no members, so subclasses inherit no state or behaviour from it.
 */
package unnamed;

public abstract class DownloadBase {
}
