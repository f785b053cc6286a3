/*
 * A value object for an event group item, made of threads, exception, signal and binaries. Two
 * instances are equal when all four fields are equal. The hash mixes the four field hashes in a
 * fixed order. toString prints them in the form Execution{threads=..., exception=..., signal=...,
 * binaries=...}.
 */
package unnamed;

public final class Execution extends Report.Session.Event.EventGroup.EventGroupItem {
    public final ImmutableList2<Report.Session.Event.EventGroup.EventGroupItem.EventGroupItemDetail> threads;
    public final Report.Session.Event.EventGroup.EventGroupItem.EventGroupItemInfo exception;
    public final Report.Session.Event.EventGroup.EventGroupItem.EventGroupItemExtra signal;
    public final ImmutableList2<Report.Session.Event.EventGroup.EventGroupItem.EventGroupItemPart> binaries;

    public Execution(ImmutableList2 immutableList2, Report.Session.Event.EventGroup.EventGroupItem.EventGroupItemInfo eventGroupItemInfo, Report.Session.Event.EventGroup.EventGroupItem.EventGroupItemExtra eventGroupItemExtra, ImmutableList2 immutableList22) {
        this.threads = immutableList2;
        this.exception = eventGroupItemInfo;
        this.signal = eventGroupItemExtra;
        this.binaries = immutableList22;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any EventGroupItem passes this check, and the fields are then read through an Execution
        // cast.
        if (obj instanceof Report.Session.Event.EventGroup.EventGroupItem) {
            Report.Session.Event.EventGroup.EventGroupItem eventGroupItem = (Report.Session.Event.EventGroup.EventGroupItem) obj;
            if (this.threads.equals(((Execution) eventGroupItem).threads)) {
                Execution execution = (Execution) eventGroupItem;
                // The fields are compared by calling equals on this object's values, so all four
                // must be non-null.
                if (this.exception.equals(execution.exception) && this.signal.equals(execution.signal) && this.binaries.equals(execution.binaries)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs in the next field hash and multiplies by 1000003, so swapping two fields'
        // values changes the result. Overflow simply wraps in int arithmetic.
        return ((((((this.threads.hashCode() ^ 1000003) * 1000003) ^ this.exception.hashCode()) * 1000003) ^ this.signal.hashCode()) * 1000003) ^ this.binaries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("Execution{threads=");
        builder.append(this.threads);
        builder.append(", exception=");
        builder.append(this.exception);
        builder.append(", signal=");
        builder.append(this.signal);
        builder.append(", binaries=");
        builder.append(this.binaries);
        builder.append("}");
        return builder.toString();
    }
}
