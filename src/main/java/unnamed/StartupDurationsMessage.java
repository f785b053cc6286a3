/*
 * A binary message with fifteen numbered fields, 0 to 14. Fields 0, 3 and 10 to 13 are registered
 * with -1 and an empty-list default, and the rest with 0 and a null default. Getters return
 * read-only views of the stored lists. Two further getters hand out TrackedList wrappers for
 * fields 11 and 14, filled by collectFromStartupDurations when the stored list is empty. Before a
 * write the six empty-default fields are required, and merging concatenates every field of another
 * message into this one.
 */
package unnamed;

import com.opera.android.analytics.AggroStartupDuration;

import java.util.Collections;
import java.util.List;

public class StartupDurationsMessage extends BinaryMessage
{
    public StartupDurationsMessage() {
        super(938, 1);
        // This pattern of -1 and an empty-list default is shared by fields 0, 3, 10, 11, 12 and
        // 13. These six fields are also the ones onBeforeWrite requires and mergeFrom stores with
        // -1.
        this.putWithDefault(0, -1, false, Collections.emptyList());
        // Fields 1, 2, 4 to 9 and 14 use 0 and no default value. mergeFrom stores them with 1.
        this.putWithDefault(1, 0, false, null);
        this.putWithDefault(2, 0, false, null);
        this.putWithDefault(3, -1, false, Collections.emptyList());
        this.putWithDefault(4, 0, false, null);
        this.putWithDefault(5, 0, false, null);
        this.putWithDefault(6, 0, false, null);
        this.putWithDefault(7, 0, false, null);
        this.putWithDefault(8, 0, false, null);
        this.putWithDefault(9, 0, false, null);
        this.putWithDefault(10, -1, false, Collections.emptyList());
        this.putWithDefault(11, -1, false, Collections.emptyList());
        this.putWithDefault(12, -1, false, Collections.emptyList());
        this.putWithDefault(13, -1, false, Collections.emptyList());
        this.putWithDefault(14, 0, false, null);
    }
    
    /**
     * Like every getter here, it returns null for a null field and otherwise an unmodifiable view,
     * so callers cannot change the message through it.
     */
    public List<Long> getField13() {
        final List<Long> list = (List<Long>)this.getField(13);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField0() {
        // The cast to List<Long> is unchecked. A list holding other element types fails only when
        // an element is read as a Long.
        final List<Long> list = (List<Long>)this.getField(0);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField1() {
        final List<Long> list = (List<Long>)this.getField(1);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField2() {
        final List<Long> list = (List<Long>)this.getField(2);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField4() {
        final List<Long> list = (List<Long>)this.getField(4);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField6() {
        final List<Long> list = (List<Long>)this.getField(6);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField5() {
        final List<Long> list = (List<Long>)this.getField(5);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField7() {
        final List<Long> list = (List<Long>)this.getField(7);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField9() {
        final List<Long> list = (List<Long>)this.getField(9);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField8() {
        final List<Long> list = (List<Long>)this.getField(8);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField3() {
        final List<Long> list = (List<Long>)this.getField(3);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField10() {
        final List<Long> list = (List<Long>)this.getField(10);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField11() {
        final List<Long> list = (List<Long>)this.getField(11);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<Long> getField12() {
        final List<Long> list = (List<Long>)this.getField(12);
        return (list != null) ? Collections.<Long>unmodifiableList((List<? extends Long>)list) : null;
    }
    
    public List<AggroStartupDuration> getStartups() {
        // Field 14 holds AggroStartupDuration objects rather than numbers.
        final List<AggroStartupDuration> list = (List<AggroStartupDuration>)this.getField(14);
        return (list != null) ? Collections.<AggroStartupDuration>unmodifiableList((List<? extends AggroStartupDuration>)list) : null;
    }
    
    /**
     * Unlike getField11, this returns a TrackedList tagged with field number 11. A missing or
     * empty list is replaced by one built by collectFromStartupDurations with -1; otherwise the
     * stored list is handed to TrackedList.
     */
    public List<Long> getMutableField11() {
        final List<Long> list = (List<Long>)this.getField(11);
        if (list == null || list.isEmpty()) {
            return new TrackedList<Long>(11, StringUtils.collectFromStartupDurations(this, 11, -1));
        }
        return new TrackedList<Long>(11, list);
    }
    
    /**
     * Mirrors getMutableField11 for field 14, but passes 1 where field 11 passes -1. These are the
     * same values the two fields are stored with in mergeFrom.
     */
    public List<AggroStartupDuration> getMutableStartups() {
        final List<AggroStartupDuration> list = (List<AggroStartupDuration>)this.getField(14);
        if (list == null || list.isEmpty()) {
            return new TrackedList<AggroStartupDuration>(14, StringUtils.collectFromStartupDurations(this, 14, 1));
        }
        return new TrackedList<AggroStartupDuration>(14, list);
    }
    
    @Override
    public void onBeforeWrite() {
        // Only the six list fields with empty-list defaults are required before writing; the other
        // nine may be absent.
        this.requireField(0);
        this.requireField(3);
        this.requireField(10);
        this.requireField(11);
        this.requireField(12);
        this.requireField(13);
    }
    
    @Override
    public int getTypeId() {
        return -27835355;
    }
    
    @Override
    public BinaryMessage mergeFrom(final BinaryMessage binaryMessage) {
        // The argument must be a StartupDurationsMessage, or this cast throws ClassCastException.
        final StartupDurationsMessage startupDurationsMessage = (StartupDurationsMessage)binaryMessage;
        // All fifteen fields go through concatLists, with the other message's list first and this
        // one's second. A field is written back only when the result is non-null.
        final List list = concatLists((List)startupDurationsMessage.getField(0), (List)this.getField(0));
        if (list != null) {
            // Empty-default fields are stored with -1 here, while the others are stored with 1.
            this.putObject(0, -1, list);
        }
        final List list2 = concatLists((List)startupDurationsMessage.getField(1), (List)this.getField(1));
        if (list2 != null) {
            this.putObject(1, 1, list2);
        }
        final List list3 = concatLists((List)startupDurationsMessage.getField(2), (List)this.getField(2));
        if (list3 != null) {
            this.putObject(2, 1, list3);
        }
        final List list4 = concatLists((List)startupDurationsMessage.getField(3), (List)this.getField(3));
        if (list4 != null) {
            this.putObject(3, -1, list4);
        }
        final List list5 = concatLists((List)startupDurationsMessage.getField(4), (List)this.getField(4));
        if (list5 != null) {
            this.putObject(4, 1, list5);
        }
        final List list6 = concatLists((List)startupDurationsMessage.getField(5), (List)this.getField(5));
        if (list6 != null) {
            this.putObject(5, 1, list6);
        }
        final List list7 = concatLists((List)startupDurationsMessage.getField(6), (List)this.getField(6));
        if (list7 != null) {
            this.putObject(6, 1, list7);
        }
        final List list8 = concatLists((List)startupDurationsMessage.getField(7), (List)this.getField(7));
        if (list8 != null) {
            this.putObject(7, 1, list8);
        }
        final List list9 = concatLists((List)startupDurationsMessage.getField(8), (List)this.getField(8));
        if (list9 != null) {
            this.putObject(8, 1, list9);
        }
        final List list10 = concatLists((List)startupDurationsMessage.getField(9), (List)this.getField(9));
        if (list10 != null) {
            this.putObject(9, 1, list10);
        }
        final List list11 = concatLists((List)startupDurationsMessage.getField(10), (List)this.getField(10));
        if (list11 != null) {
            this.putObject(10, -1, list11);
        }
        final List list12 = concatLists((List)startupDurationsMessage.getField(11), (List)this.getField(11));
        if (list12 != null) {
            this.putObject(11, -1, list12);
        }
        final List list13 = concatLists((List)startupDurationsMessage.getField(12), (List)this.getField(12));
        if (list13 != null) {
            this.putObject(12, -1, list13);
        }
        final List list14 = concatLists((List)startupDurationsMessage.getField(13), (List)this.getField(13));
        if (list14 != null) {
            this.putObject(13, -1, list14);
        }
        // Field 14's AggroStartupDuration lists are merged the same way as the numeric lists.
        final List list15 = concatLists((List)startupDurationsMessage.getField(14), (List)this.getField(14));
        if (list15 != null) {
            this.putObject(14, 1, list15);
        }
        // This message is changed in place and returned; the argument is only read.
        return this;
    }
}
