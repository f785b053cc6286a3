/*
 * Three marker values, each a single shared TextValue instance with its own name.
 */
package unnamed;

public final class Sentinels {
    public static final TextValue NULL_SENTINEL = new TextValue("NULL");
    public static final TextValue UNINITIALIZED_SENTINEL = new TextValue("UNINITIALIZED");
    public static final TextValue DONE_SENTINEL = new TextValue("DONE");
}
