/*
 * Wraps another value adapter so that an AtomicLong is written as the plain long the delegate
 * handles, and is read back by turning the delegate's Number into a new AtomicLong.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class AtomicLongAdapter extends ValueAdapter {
    public final ValueAdapter delegate;

    public AtomicLongAdapter(ValueAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonReader2 reader) throws IOException {
        // The delegate must return a Number, or the cast throws; longValue() drops any fractional
        // part, so 3.9 becomes 3.
        return new AtomicLong(((Number) delegate.read(reader)).longValue());
    }

    @Override
    public void write(JsonOutput writer, Object value) throws IOException {
        delegate.write(writer, ((AtomicLong) value).get());
    }
}
