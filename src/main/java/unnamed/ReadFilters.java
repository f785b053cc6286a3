/*
 * Reads one value from a stream with a Reader and keeps it only if a predicate accepts it, falling
 * back to a default on rejection or IOException. Four settings wrap ByteUtils readers, and the
 * predicates range from accepting anything to a half-open range test.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ReadFilters {
    public static final Option<Integer> firstOption = new IntSetting(ByteUtils::readShort);
    public static final Option<Integer> secondOption = new IntSetting(ByteUtils::readByte);
    public static final Option<Integer> thirdOption = new IntSetting(ByteUtils::readInt);
    public static final TypedKey<String> stringOption = new StringSetting(ByteUtils::readString);

    /**
     * readIfMatchesCopy below behaves the same.
     */
    public static <T> T readIfMatches(Reader<T> reader, InputStream inputStream, Predicate2<T> predicate, T defaultValue) {
        try {
            T read = reader.read(inputStream);
            return predicate.apply(read) ? read : defaultValue;
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public static <T> T readIfMatchesCopy(Reader<T> reader, InputStream inputStream, Predicate2<T> predicate, T defaultValue) {
        try {
            T read = reader.read(inputStream);
            return predicate.apply(read) ? read : defaultValue;
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public static boolean alwaysTrue(Object o) {
        return true;
    }

    public static boolean isPositive(Integer integer) {
        // A null Integer throws NullPointerException on unboxing.
        return integer > 0;
    }

    /**
     * Takes max before min; the range includes min and excludes max.
     */
    public static boolean inRange(int max, int min, Integer value) {
        return value < max && value >= min;
    }

    /**
     * For example, rangeFilter(1, 5) accepts 1 to 4 and rejects 5.
     */
    public static Predicate2<Integer> rangeFilter(int min, int max) {
        return (Predicate2<Integer>) el -> inRange(max, min, el);
    }

    public interface TypedKey<T> {
    }

    public interface Reader<T> {
        T read(InputStream inputStream) throws IOException;
    }

    public interface Option<T> {
    }
}
