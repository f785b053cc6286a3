package unnamed;

/**
 * What was done on the news language card.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum LanguageCardAction implements BinaryMessage.WireEnum {
    ;

    @Override
    public int getValue() {
        return ordinal();
    }
}
