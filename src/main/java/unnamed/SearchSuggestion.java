/*
 * A BinaryMessage with one field, index 0, whose mergeFrom combines the other message's
 * SuggestionDetail with this one's through BinaryMessage.mergeObjects.
 */
package unnamed;

public class SearchSuggestion extends BinaryMessage {

    public SearchSuggestion() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return -1689692862;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        BinaryMessage binaryMessage1 = (SearchSuggestion) binaryMessage;
        SuggestionDetail sum = BinaryMessage.mergeObjects(binaryMessage1.getField(0), getField(0));
        // A null merge result leaves this message's field as it was.
        if (sum != null) {
            putObject(0, 1, sum);
        }
        return this;
    }
}
