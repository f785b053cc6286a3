/*
 * Holds one event's name, origin, parameter Bundle and timestamp in mutable fields and converts
 * them to and from a zzar object. fromParcel and toParcel are field-by-field mirrors of each
 * other, and toString gives a compact text form.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzar;

public final class EventSnapshot {
    public String name;
    public String origin;
    public Bundle params;
    public long timestamp;

    public EventSnapshot(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    /**
     * Maps zzar's fields by position: a to name, c to origin, the Bundle returned by b.d1() to
     * params, and d to timestamp.
     */
    public static EventSnapshot fromParcel(zzar parcel) {
        return new EventSnapshot(
            parcel.a,
            parcel.c,
            parcel.b.d1(),
            parcel.d
        );
    }

    public final zzar toParcel() {
        return new zzar(
            this.name,
            new zzam(new Bundle(this.params)),
            this.origin,
            this.timestamp
        );
    }

    public final String toString() {
        final String origin = this.origin;
        final String name = this.name;
        final String params = String.valueOf(this.params);

        // The capacity is only a size hint: the summed lengths plus the literal text length;
        // StringBuilder grows if it is short.
        return new StringBuilder(String.valueOf(origin).length() + 8 + String.valueOf(name).length() + params.length() + 21)
            .append("origin=")
            .append(origin)
            .append(",name=")
            .append(name)
            .append(",params=")
            .append(params)
            .toString();
    }
}
