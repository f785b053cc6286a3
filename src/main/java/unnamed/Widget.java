package unnamed;

/**
 * What a Factory creates; callers name no members.
 */
public class Widget {
}
