/*
 * Defines an analytics record with five fields (indices 0 to 4) that can be merged with another
 * record of the same type. Fields 0 and 4 are combined through addLongs, and fields 1 to 3 through
 * mergeObjects. setString sets the string fields.
 */
package com.opera.android.analytics;

import unnamed.BinaryMessage;

public class AggroForeground extends BinaryMessage {
    public AggroForeground() {
        super(938, -1);
        // All five fields start registered with no value.
        this.putWithDefault(0, 0, false, (Object)null);
        this.putWithDefault(1, 0, false, (Object)null);
        this.putWithDefault(2, 0, false, (Object)null);
        this.putWithDefault(3, 0, false, (Object)null);
        this.putWithDefault(4, 0, false, (Object)null);
    }

    @Override
    public int getTypeId() {
        return 748888551;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // Other must also be an AggroForeground, or this cast throws.
        AggroForeground otherRecord = (AggroForeground)other;
        Long value0_tmp = addLongs((Long)otherRecord.getField(0), (Long)this.getField(0));
        // A null merge result leaves this record's current value in place; a non-null result
        // overwrites it with flag 1.
        if(value0_tmp != null) {
            this.putObject(0, 1, value0_tmp);
        }

        Boolean value1_tmp = (Boolean)mergeObjects(otherRecord.getField(1), this.getField(1));
        if(value1_tmp != null) {
            this.putObject(1, 1, value1_tmp);
        }

        String value2_tmp = (String)mergeObjects(otherRecord.getField(2), this.getField(2));
        if(value2_tmp != null) {
            this.putObject(2, 1, value2_tmp);
        }

        String value3_tmp = (String)mergeObjects(otherRecord.getField(3), this.getField(3));
        if(value3_tmp != null) {
            this.putObject(3, 1, value3_tmp);
        }

        Long value4_tmp = addLongs((Long)otherRecord.getField(4), (Long)this.getField(4));
        if(value4_tmp != null) {
            this.putObject(4, 1, value4_tmp);
        }

        return this;
    }

    public void setString(int index, String string) {
        switch(index) {
        case 2:
            // For indices 2 and 3 the flag tracks presence: 1 for a non-null string, 0 for null.
            // Every other index passes 1 even when the string is null.
            this.putObject(index, string != null?1:0, string);
            break;
        case 3:
            this.putObject(index, string != null?1:0, string);
            break;
        default:
            this.putObject(index, 1, string);
        }

    }
}
