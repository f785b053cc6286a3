/*
 * A two-argument function for the dependency container; it ignores both arguments and returns a
 * new Gson on every invoke.
 */
package unnamed;

import com.google.gson.Gson;
import kotlin.jvm.internal.Lambda;

/**
 * Container definition of the shared Gson instance.
 */
public final class GsonFactory extends Lambda implements TwoArgFunction {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        return new Gson();
    }
}
