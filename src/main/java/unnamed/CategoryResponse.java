package unnamed;

/**
 * The news edition in use: the locale whose news is shown, and the locale whose language the
 * category names are given in.
 */
public final class CategoryResponse {
    public final KeyValue locale;
    public final KeyValue translationLocale;

    public CategoryResponse(KeyValue locale, KeyValue translationLocale) {
        this.locale = locale;
        this.translationLocale = translationLocale;
    }
}
