/*
 * A binary message type with a single field at index 0, which the constructor sets up with a
 * default.
 */
package unnamed;

public class SearchHistory extends BinaryMessage
{
    public SearchHistory()
    {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId()
    {
        return -1015809746;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage m)
    {
        // The cast means only another SearchHistory can be merged; field 0 from both is combined,
        // stored back when the merge yields a value, and this instance is returned.
        SearchHistory other = (SearchHistory) m;

        FieldValue q = mergeObjects(other.getField(0), getField(0));
        if (q != null) putObject(0, 1, q);

        return this;
    }
}
