/*
 * Two-argument function that ignores both arguments. Each call returns a new Gson with default
 * settings.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import kotlin.jvm.internal.Lambda;

public final class DefaultConfigFactory extends Lambda implements TwoArgFunction {
    public final static DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    public DefaultConfigFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        return new GsonBuilder().create();
    }

}
