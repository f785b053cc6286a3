package unnamed;

/**
 * What the storage warning notification or the low-storage state led to, as the code that the
 * notification record stores (StorageWarningEvent.download). EnumCode.ZERO is the notification
 * being shown; only FOUR carries the result category and the byte pair.
 */
public final class StorageWarningTrigger {
    public static final EnumCode SHOW_DOWNLOADS = EnumCode.ONE;
    public static final EnumCode MANAGE_STORAGE = EnumCode.TWO;
    public static final EnumCode DISMISSED = EnumCode.THREE;
    public static final EnumCode BECAME_LOW_DELETED = EnumCode.FOUR;

    private StorageWarningTrigger() {
    }
}
