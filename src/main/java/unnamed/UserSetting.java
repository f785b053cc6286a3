package unnamed;

/**
 * A setting the user picks in the news settings (the news region, for example); its owner stores
 * the new value.
 */
public interface UserSetting {
    void setValue(KeyValue value);
}
