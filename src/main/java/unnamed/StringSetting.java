package unnamed;

/**
 * A string setting of a settings stream: the key that holds the reader which reads its value.
 */
public class StringSetting implements ReadFilters.TypedKey<String> {
    public final ReadFilters.Reader<String> key;

    public StringSetting(ReadFilters.Reader<String> key) {
        this.key = key;
    }
}
