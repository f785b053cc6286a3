/*
 * Single-slot record whose slot 0 is registered empty and filled by merging from another
 * SearchEngineFlag through mergeObjects. A null result keeps the current value.
 */
package unnamed;

public class SearchEngineFlag extends BinaryMessage {

    public SearchEngineFlag() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return -864607026;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage from) {
        Boolean value = BinaryMessage.mergeObjects(((SearchEngineFlag) from).getField(0), getField(0));
        if (value != null) {
            putObject(0, 1, value);
        }
        return this;
    }
}
