/*
 * Holds one shared Options instance, built once in the static initializer from an empty
 * DefaultBuilder. The constructor ignores its second argument.
 */
package unnamed;

public final class SharedInstance3 extends OptionsBase.Options {

    public static final SharedInstance3 INSTANCE;

    static {
        DefaultBuilder builder = new DefaultBuilder();
        INSTANCE = new SharedInstance3(builder, null);
    }

    public SharedInstance3(DefaultBuilder builder, SyntheticAccessor options) {
        super(builder);
    }

    public static final class DefaultBuilder extends OptionsBase.Options.Builder {
    }
}
