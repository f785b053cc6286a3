package unnamed;

/**
 * The base of static helper classes such as UrlUtils; it holds no state and adds no members.
 */
public class BaseUtils {
}
