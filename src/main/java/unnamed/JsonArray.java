/*
 * A JSON array backed by an ordered list of elements that can be iterated. The scalar accessors
 * work only on a one-element array, where they unwrap that element. Equality and hashing both
 * follow the list contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
    public final List<JsonElement> elements = new ArrayList<JsonElement>();

    @Override
    public double asDouble() {
        // Example: [2.5] gives 2.5, while an empty array, or one with two or more elements, throws
        // IllegalStateException.
        if (elements.size() == 1) {
            return elements.get(0).asDouble();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object o) {
        return (o == this) || (o instanceof JsonArray
                && ((JsonArray) o).elements.equals(elements));
    }

    @Override
    public long asLong() {
        if (elements.size() == 1) {
            return elements.get(0).asLong();
        }
        throw new IllegalStateException();
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String asString() {
        if (elements.size() == 1) {
            return elements.get(0).asString();
        }
        throw new IllegalStateException();
    }

    @Override
    public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }

    public void add(JsonElement elem) {
        if (elem == null) {
            // Null becomes EmptyOption.INSTANCE, so add never stores a null element.
            elem = EmptyOption.INSTANCE;
        }
        elements.add(elem);
    }
}
