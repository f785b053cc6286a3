package unnamed;

import kotlin.text.StringsKt;

/**
 * Accepts only strings that are not blank.
 *
 * @see StringsKt#isBlank
 */
public final class NonBlankFilter<T> implements ValueFilter<String> {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final NonBlankFilter INSTANCE = new NonBlankFilter();

    private NonBlankFilter() {
    }

    @Override
    public boolean apply(String value) {
        // Returns true only for strings with at least one non-blank character.
        return !StringsKt.isBlank(value);
    }
}
