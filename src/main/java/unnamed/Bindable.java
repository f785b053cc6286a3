package unnamed;

/**
 * Something listeners are bound to (ViewClickListener); callers name no members.
 */
public interface Bindable {
}
