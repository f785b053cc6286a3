package unnamed;

/**
 * Room type converter of history_table's type column: a transfer direction is stored as its
 * ordinal.
 */
public final class HistoryTypeConverters {
    private HistoryTypeConverters() {
    }

    public static Integer typeToCode(MediaFileDirection type) {
        return type == null ? null : type.ordinal();
    }

    /** null for null or an unknown code. */
    public static MediaFileDirection codeToType(Integer code) {
        if (code == null) {
            return null;
        }
        MediaFileDirection[] values = MediaFileDirection.values();
        return code >= 0 && code < values.length ? values[code] : null;
    }
}
