package unnamed;

/**
 * An int setting of a settings stream: the option that holds the reader which reads its value
 * (MiniSettingsChannel reads each setting through its key in a fixed order).
 */
public class IntSetting implements ReadFilters.Option<Integer> {
    public final ReadFilters.Reader<Integer> key;

    public IntSetting(ReadFilters.Reader<Integer> key) {
        this.key = key;
    }
}
