package unnamed;

public class SearchProvider extends BinaryMessage {

    public SearchProvider() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 2019650882;
    }

    /**
     * Merges field 0 of {@code obj} into this message.
     *
     * @param obj Object to merge with.
     * @return this message
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage obj) {

        // obj must be a SearchProvider. Field 0 stays unchanged when mergeObjects returns null.
        SearchProvider other = (SearchProvider) obj;

        Datum merged = BinaryMessage.mergeObjects(other.getField(0), getField(0));
        if (merged != null) {
            putObject(0, 1, merged);
        }

        return this;
    }
}
