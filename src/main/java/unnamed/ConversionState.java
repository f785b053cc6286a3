/*
 * Keeps per-index state for one named entry: two bit sets of boolean values and flags, the latest
 * timestamp per index and a list of timestamps per index, all keyed by the event's index. It
 * starts either empty and marked fresh, or restored from earlier values with fresh cleared and a
 * base state kept. mergeEvent folds incoming events into these maps and bit sets. toProto writes
 * everything, plus the fresh flag and any base state, into a newly built c12 message. toProto
 * sorts the stored timestamp lists in place, so it changes their order as a side effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ConversionState {

    /**
     * host and name are read only by mergeEvent, which passes name with fj2.d0 to host.a.g.u when
     * deciding how timestamp lists are updated.
     */
    public final qt2 host;
    public String name;
    public boolean fresh;

    /**
     * Latest timestamp per index, as event.e divided by 1000; mergeEvent only replaces a value
     * with a larger one.
     */
    public Map<Integer, Long> lastTimestamps;
    /**
     * Timestamps per index, each event.f divided by 1000; toProto sorts each list in place.
     */
    public Map<Integer, List<Long>> timestampLists;
    public k12 baseState;
    public BitSet booleanFlags;
    public BitSet booleanValues;

    /**
     * Starts empty: fresh is true and baseState stays null, so toProto writes no base state.
     */
    public ConversionState(qt2 host, String name, tt2 config) {
        this.host = host;
        this.name = name;
        this.fresh = true;
        this.booleanFlags = new BitSet();
        this.booleanValues = new BitSet();
        this.lastTimestamps = new a6<>();
        this.timestampLists = new a6<>();
    }

    /**
     * Restores a state. listTrack becomes lastTimestamps by reference, so later merges change the
     * caller's map, and each timeTrack value is wrapped in a one-element list; for example
     * timeTrack {3 → 42} gives timestampLists {3 → [42]}.
     */
    public ConversionState(qt2 host, String name, k12 protoState, BitSet booleanFlags, BitSet booleanValues, Map listTrack, Map timeTrack, tt2 config) {
        int event;
        List aux;

        this.host = host;
        this.name = name;
        this.booleanFlags = booleanFlags;
        this.booleanValues = booleanValues;
        this.lastTimestamps = listTrack;
        this.timestampLists = new a6<>();

        Iterator keys = timeTrack.keySet().iterator();
        while (keys.hasNext()) {
            event = ((Integer) keys.next()).intValue();
            aux = new ArrayList();
            aux.add(timeTrack.get(Integer.valueOf(event)));
            this.timestampLists.put(Integer.valueOf(event), aux);
        }

        // Restored states report fresh as false in toProto.
        this.fresh = false;
        this.baseState = protoState;
    }

    public final c12 toProto(int eventName) {
        // Every write to a builder's message b is preceded by the same guard: when c is set, k()
        // runs and c is cleared. Keep that guard before any new field write.
        f62.b eventBuilder = (c12.a) c12.zzh.p();
        if (eventBuilder.c) {
            eventBuilder.k();
            eventBuilder.c = false;
        }

        ((c12) eventBuilder.b).zzc |= 1;
        ((c12) eventBuilder.b).zzd = eventName;

        // Each field write is paired with a bit in zzc: zzc |= 1 goes with zzd above and zzc |= 8
        // with zzg below, so set both together.
        boolean newFresh = this.fresh;
        if (eventBuilder.c) {
            eventBuilder.k();
            eventBuilder.c = false;
        }
        ((c12) eventBuilder.b).zzc |= 8;
        ((c12) eventBuilder.b).zzg = newFresh;

        // A null baseState is simply skipped, as for a state built by the first constructor.
        k12 state = this.baseState;
        if (state != null) {
            if (eventBuilder.c) {
                eventBuilder.k();
                eventBuilder.c = false;
            }
            c12.s((c12) eventBuilder.b, state);
        }


        // The nested state takes both bit sets, converted by ht2.B, and then the timestamp map and
        // the timestamp lists.
        k12.a stateBuilder = (k12.a) k12.zzg.p();
        stateBuilder.v(ht2.B(this.booleanFlags));
        stateBuilder.r(ht2.B(this.booleanValues));


        ArrayList protoLastTimestamps = null;
        // Each map entry becomes one d12 with its index in zzd and its timestamp in zze; for
        // example {3 → 42} yields one d12 with zzd 3 and zze 42, in the map's key iteration order.
        if (this.lastTimestamps != null) {
            protoLastTimestamps = new ArrayList(this.lastTimestamps.size());
            Iterator i = this.lastTimestamps.keySet().iterator();
            while (i.hasNext()) {
                int index = ((Integer) i.next()).intValue();

                f62.b longBuilder = (d12.a) d12.zzf.p();

                if (longBuilder.c) {
                    longBuilder.k();
                    longBuilder.c = false;
                }

                ((d12) longBuilder.b).zzc |= 1;
                ((d12) longBuilder.b).zzd = index;

                long value = ((Long) this.lastTimestamps.get(Integer.valueOf(index))).longValue();
                if (longBuilder.c) {
                    longBuilder.k();
                    longBuilder.c = false;
                }
                ((d12) longBuilder.b).zzc |= 2;
                ((d12) longBuilder.b).zze = value;

                protoLastTimestamps.add((d12) (f62) longBuilder.o());
            }
        }
        if (stateBuilder.c) {
            stateBuilder.k();
            stateBuilder.c = false;
        }

        // The same t() check and f62.j replacement runs on zze here and on zzf below, before v42.d
        // adds the collected items; keep it in front of each append.
        if (!((k12) stateBuilder.b).zze.t()) {
            k12 stateMessage = (k12) stateBuilder.b;
            stateMessage.zze = f62.j(stateMessage.zze);
        }

        v42.d(protoLastTimestamps, ((k12) stateBuilder.b).zze);

        List timestampLists;
        if (this.timestampLists == null) {
            timestampLists = Collections.emptyList();
        } else {
            timestampLists = new ArrayList(this.timestampLists.size());
            Iterator i = this.timestampLists.keySet().iterator();
            while (i.hasNext()) {
                f62.b listBuilder = (l12.a) l12.zzf.p();

                int index = ((Integer) i.next()).intValue();
                if (listBuilder.c) {
                    listBuilder.k();
                    listBuilder.c = false;
                }

                ((l12) listBuilder.b).zzc |= 1;
                ((l12) listBuilder.b).zzd = index;
                List<Long> list = (List) this.timestampLists.get(Integer.valueOf(index));
                // A null list still yields an l12 that carries only its index.
                if (list != null) {
                    // Sorts the stored list itself, not a copy, so the state keeps the sorted
                    // order afterwards.
                    Collections.sort(list);

                    if (listBuilder.c) {
                        listBuilder.k();
                        listBuilder.c = false;
                    }

                    l12 longListMessage = (l12) listBuilder.b;
                    if (!longListMessage.zze.t()) {
                        longListMessage.zze = f62.k(longListMessage.zze);
                    }

                    v42.d(list, longListMessage.zze);
                }
                timestampLists.add((l12) (f62) listBuilder.o());
            }
        }

        if (stateBuilder.c) {
            stateBuilder.k();
            stateBuilder.c = false;
        }

        if (!((k12) stateBuilder.b).zzf.t()) {
            k12 stateMessage = (k12) stateBuilder.b;
            stateMessage.zzf = f62.j(stateMessage.zzf);
        }

        v42.d(timestampLists, ((k12) stateBuilder.b).zzf);
        if (eventBuilder.c) {
            eventBuilder.k();
            eventBuilder.c = false;
        }

        // The finished nested state is attached to the event message last, after all its lists are
        // filled.
        c12.r((c12) eventBuilder.b, (k12) (f62) stateBuilder.o());
        return (c12) (f62) eventBuilder.o();
    }

    /**
     * Merges an event into this state: its boolean value and flag at the event's index,
     * the latest timestamp (in seconds) and the list of timestamps (in seconds).
     */
    public final void mergeEvent(xt2 event) {
        // Every piece of the event is applied at this one index; fields that are null leave the
        // matching state unchanged.
        int index = event.a();
        Boolean booleanVal = event.c;

        if (booleanVal != null) {
            this.booleanValues.set(index, booleanVal.booleanValue());
        }
        Boolean flagValue = event.d;

        if (flagValue != null) {
            this.booleanFlags.set(index, flagValue.booleanValue());
        }

        if (event.e != null) {
            Long lastEvent = lastTimestamps.get(index);
            // Integer division truncates, so e = 5999 gives 5. The stored value changes only when
            // the new one is strictly larger, so an older or equal time leaves it as is.
            long eventTime = event.e / 1000L;
            if (lastEvent == null || eventTime > lastEvent) {
                lastTimestamps.put(index, eventTime);
            }
        }

        if (event.f != null) {
            List<Long> timestamps = timestampLists.get(index);
            if (timestamps == null) {
                timestamps = new ArrayList<>();
                timestampLists.put(index, timestamps);
            }
            // When g() holds, the list is emptied before the new timestamp is added, leaving just
            // that one.
            if (event.g()) {
                timestamps.clear();
            }

            // A second way to empty the list applies when both the ta2.a() and host checks pass
            // and h() holds on the event.
            boolean flag = ta2.a()
                    && host.a.g.u(name, fj2.d0)
                    && event.h();

            if (flag) {
                timestamps.clear();
            }

            boolean enabled = ta2.a()
                    && host.a.g.u(name, fj2.d0);

            // With the checks passing, a time already in the list is not added again; otherwise
            // duplicates are kept. For example, with list [5] and f = 5400, enabled leaves [5] and
            // disabled gives [5, 5].
            if (enabled) {
                long eventTime = event.f / 1000;
                if (!timestamps.contains(eventTime)) {
                    timestamps.add(eventTime);
                }
            } else {
                timestamps.add(event.f / 1000);
            }
        }
    }
}
