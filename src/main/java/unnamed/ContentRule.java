package unnamed;

/**
 * One ad opportunity of a page: field 0 holds the ad result, field 1 whether the opportunity was
 * filled, field 2 the placement and field 3 the reason a missed one was missed.
 */
public class ContentRule extends BinaryMessage {
    public ContentRule() {
        super(938, 1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 1623662762;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        ContentRule other = (ContentRule) message;
        for (int field = 0; field < 4; field++) {
            Object value = pickLatest(other.getField(field), getField(field));
            if (value != null) {
                putObject(field, 1, value);
            }
        }
        return this;
    }
}
