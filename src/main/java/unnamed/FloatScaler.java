/*
 * A stateless shared reader that reads one number through yz.d and returns it multiplied by scale.
 */
package unnamed;

import java.io.IOException;

public class FloatScaler implements q00 {
    public static final FloatScaler INSTANCE = new FloatScaler();

    @Override
    public Object a(t00 reader, float scale) throws IOException {
        return yz.d(reader) * scale;
    }
}
