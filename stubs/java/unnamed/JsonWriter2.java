package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;

/**
 * Stand-in for the JSON library's streaming writer: writes values, arrays and objects as compact
 * JSON text to a Writer. Values inside an array are separated by commas.
 */
public class JsonWriter2 {
    public final Writer out;
    // One entry per open array or object: whether it already holds a value.
    private final ArrayDeque<boolean[]> open = new ArrayDeque<>();

    public JsonWriter2(Writer out) {
        this.out = out;
    }

    public JsonWriter2 beginArray() throws IOException {
        return begin('[');
    }

    public JsonWriter2 endArray() throws IOException {
        return end(']');
    }

    public JsonWriter2 beginObject() throws IOException {
        return begin('{');
    }

    public JsonWriter2 endObject() throws IOException {
        return end('}');
    }

    public JsonWriter2 nullValue() throws IOException {
        separate();
        out.write("null");
        return this;
    }

    /** Same as {@link #nullValue()}. */
    public JsonWriter2 writeNull() throws IOException {
        return nullValue();
    }

    /** A number; NaN and the infinities have no JSON form and are refused. */
    public JsonWriter2 value(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        double d = value.doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        separate();
        out.write(value.toString());
        return this;
    }

    /** Same as {@link #value(Number)}. */
    public JsonWriter2 writeNumber(Number value) throws IOException {
        return value(value);
    }

    public JsonWriter2 value(String value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        separate();
        out.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    out.write("\\\"");
                    break;
                case '\\':
                    out.write("\\\\");
                    break;
                case '\n':
                    out.write("\\n");
                    break;
                case '\r':
                    out.write("\\r");
                    break;
                case '\t':
                    out.write("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.write(String.format("\\u%04x", (int) c));
                    } else {
                        out.write(c);
                    }
            }
        }
        out.write('"');
        return this;
    }

    private JsonWriter2 begin(char bracket) throws IOException {
        separate();
        open.push(new boolean[1]);
        out.write(bracket);
        return this;
    }

    private JsonWriter2 end(char bracket) throws IOException {
        if (open.isEmpty()) {
            throw new IllegalStateException("Nesting problem: nothing to close with " + bracket);
        }
        open.pop();
        out.write(bracket);
        return this;
    }

    private void separate() throws IOException {
        boolean[] current = open.peek();
        if (current != null) {
            if (current[0]) {
                out.write(',');
            }
            current[0] = true;
        }
    }
}
