/*
 * Binary message with two object fields, 0 and 1. Its merge folds another instance's fields into
 * this one and returns this.
 */
package unnamed;

public class SearchEngineData extends BinaryMessage {

    public SearchEngineData() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 1752144928;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // The argument must be a SearchEngineData, or the cast throws ClassCastException.
        SearchEngineData searchEngineData = (SearchEngineData) binaryMessage;
        // Each field is written back only when the merge yields non-null, so a null merge keeps
        // the current value.
        NewsBarSource mergefrom = BinaryMessage.mergeObjects(searchEngineData.getField(0), getField(0));
        if (mergefrom != null) {
            putObject(0, 1, mergefrom);
        }
        ListField listField = BinaryMessage.mergeObjects(searchEngineData.getField(1), getField(1));
        if (listField != null) {
            putObject(1, 1, listField);
        }
        return this;
    }
}
