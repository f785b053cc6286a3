/*
 * Defines an analytics record with four long fields (indices 0 to 3), all starting empty.
 * mergeFrom folds another record of the same type into this one field by field through addLongs.
 */
package com.opera.android.analytics;

import unnamed.BinaryMessage;

public class AggroStartupDuration extends BinaryMessage {
    public AggroStartupDuration() {
        super(938, -1);
        this.putWithDefault(0, 0, false, (Object)null);
        this.putWithDefault(1, 0, false, (Object)null);
        this.putWithDefault(2, 0, false, (Object)null);
        this.putWithDefault(3, 0, false, (Object)null);
    }

    @Override
    public int getTypeId() {
        return -1713805435;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // The cast throws unless other is an AggroStartupDuration.
        AggroStartupDuration otherRecord = (AggroStartupDuration)other;
        Long value0_tmp = addLongs((Long)otherRecord.getField(0), (Long)this.getField(0));
        // When addLongs yields null, this field keeps its current value, so each of the four
        // fields is updated only where a result exists.
        if(value0_tmp != null) {
            this.putObject(0, 1, value0_tmp);
        }

        Long value1_tmp = addLongs((Long)otherRecord.getField(1), (Long)this.getField(1));
        if(value1_tmp != null) {
            this.putObject(1, 1, value1_tmp);
        }

        Long value2_tmp = addLongs((Long)otherRecord.getField(2), (Long)this.getField(2));
        if(value2_tmp != null) {
            this.putObject(2, 1, value2_tmp);
        }

        Long value3_tmp = addLongs((Long)otherRecord.getField(3), (Long)this.getField(3));
        if(value3_tmp != null) {
            this.putObject(3, 1, value3_tmp);
        }

        return this;
    }
}
