/*
 * Defines a named flag with a typed default whose live value is looked up in the FlagValues held
 * by FlagContext.current. get throws when no values are present, so flags can be read only after
 * that context is populated, and it picks a typed getter from the flag's type code.
 */
package unnamed;

public class Flag<T> {
    public final String name;
    public final T value;
    public final int type;

    /**
     * The value is cast unchecked, so it must match the type code or get fails with
     * ClassCastException.
     */
    public Flag(String name, Object value, int type) {
        this.name = name;
        this.value = (T) value;
        this.type = type;
    }

    public static Flag<Boolean> ofBoolean(final String name, final boolean defaultValue) {
        // Type code 1 marks a boolean flag.
        return new Flag<>(name, defaultValue, 1);
    }

    public T get() {
        final FlagValues values = FlagContext.current.get();
        if (values == null) {
            throw new IllegalStateException("Flag is not initialized.");
        }

        // Type codes start at 1 and are shifted down to index FlagTypeIndex.indices, so a code of
        // 0 throws ArrayIndexOutOfBoundsException.
        switch (FlagTypeIndex.indices[type - 1]) {
            case 1:
                // The stored default is passed as the fallback for when FlagValues has no entry
                // for this name.
                return (T) values.getBoolean(name, (Boolean) value);
            case 2:
                return (T) values.getLong(name, (Long) value);
            case 3:
                return (T) values.getDouble(name, (Double) value);
            case 4:
                return (T) values.getString(name, (String) value);
            default:
                throw new IllegalStateException();
        }
    }
}
