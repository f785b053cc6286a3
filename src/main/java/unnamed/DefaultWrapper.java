/*
 * Subclasses BaseWrapper without adding or overriding any members.
 */
package unnamed;

public class DefaultWrapper extends BaseWrapper {
}
