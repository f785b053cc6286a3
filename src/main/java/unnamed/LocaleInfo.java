package unnamed;

/**
 * The string resources that name a news language/region: the language's name, the label shown
 * for the pair, and an override label used instead of it (0 for none).
 */
public final class LocaleInfo {
    public final int nameResId;
    public final int labelResId;
    public final int overrideResId;

    public LocaleInfo(int nameResId, int labelResId, int overrideResId) {
        this.nameResId = nameResId;
        this.labelResId = labelResId;
        this.overrideResId = overrideResId;
    }
}
