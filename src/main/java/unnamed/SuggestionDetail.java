package unnamed;

/**
 * The record in slot 0 of SearchSuggestion.
 * Nothing reads its slots; the type id is the hash of the name, as no recorded id is known.
 */
public class SuggestionDetail extends BinaryMessage {
    public SuggestionDetail() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "SuggestionDetail".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        return this;
    }
}
