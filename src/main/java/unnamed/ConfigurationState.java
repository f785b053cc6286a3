/*
 * A five-field binary message with long counters in fields 0, 2, 3 and 4 (defaulting to 0) and
 * field 1 defaulting to null. The counters must be present before writing, and merging adds the
 * counters while field 1 takes the helper's pick of the two values.
 */
package unnamed;

public class ConfigurationState extends BinaryMessage {
    public ConfigurationState() {
        super(938, 1);
        putWithDefault(0, -1, false, (Object) 0L);
        putWithDefault(1, 0, false, (Object) null);
        putWithDefault(2, -1, false, (Object) 0L);
        putWithDefault(3, -1, false, (Object) 0L);
        putWithDefault(4, -1, false, (Object) 0L);
    }

    /**
     * Ids 0, 2, 3 and 4 pass -1 as the second argument, the value their constructor entries use;
     * any other id, field 1 included, passes 1. For example, fieldId 1 fails every test and takes
     * the final else-if branch.
     */
    public void setDefault(int fieldId) {
        if (fieldId != 0) {
            if (fieldId == 2) {
                incrementLong(fieldId, -1, 0L);
                return;
            } else if (fieldId == 3) {
                incrementLong(fieldId, -1, 0L);
                return;
            } else if (fieldId != 4) {
                incrementLong(fieldId, 1, 0L);
                return;
            } else {
                incrementLong(fieldId, -1, 0L);
                return;
            }
        }
        incrementLong(fieldId, -1, 0L);
    }

    @Override
    public void onBeforeWrite() {
        // Field 1 is not required, so a message may be written with it still null.
        requireField(0);
        requireField(2);
        requireField(3);
        requireField(4);
    }

    @Override
    public int getTypeId() {
        return 1046485580;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage that) {
        ConfigurationState msg = (ConfigurationState) that;
        Long longValue = BinaryMessage.addLongs((Long) msg.getField(0), (Long) getField(0));
        if (longValue != null) {
            putObject(0, -1, longValue);
        }
        Long pickLatest = BinaryMessage.pickLatest(msg.getField(1), getField(1));
        if (pickLatest != null) {
            // Field 1 is stored with 1 as the second argument, as setDefault uses for it, while
            // the counters use -1.
            putObject(1, 1, pickLatest);
        }
        Long longValue2 = BinaryMessage.addLongs((Long) msg.getField(2), (Long) getField(2));
        if (longValue2 != null) {
            putObject(2, -1, longValue2);
        }
        Long longValue3 = BinaryMessage.addLongs((Long) msg.getField(3), (Long) getField(3));
        if (longValue3 != null) {
            putObject(3, -1, longValue3);
        }
        Long longValue4 = BinaryMessage.addLongs((Long) msg.getField(4), (Long) getField(4));
        if (longValue4 != null) {
            putObject(4, -1, longValue4);
        }
        return this;
    }
}
