/*
 * Holds values at fixed positions (entries) and values repeated from a start by a step
 * (intervals), and lists those that fall in a range, grouped by position. collectInRange first
 * takes entries and widens the right bound by one for each. It then walks every interval
 * repeatedly, counting slots already taken against the bound, until a pass adds nothing. Entry and
 * interval items are finally sorted and merged into one Group per position. The early exits in
 * both loops rely on the lists being sorted at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SortedRangeSet<T> {
    public final List<Entry<T>> entries;
    public final List<Interval<T>> intervals;
    public final boolean leftInclusive;
    public final boolean rightInclusive;

    /**
     * The parameters come as rightInclusive then leftInclusive, the reverse of the field order;
     * each is stored in the field of the same name.
     */
    public SortedRangeSet(List<Entry<T>> entries, List<Interval<T>> intervals, boolean rightInclusive, boolean leftInclusive) {
        // Both lists are copied before sorting, so the caller's lists are never reordered and
        // later changes to them have no effect here.
        this.entries = new ArrayList<>(entries);
        Collections.sort(this.entries, (first, second) -> Integer.compare(first.position, second.position));
        this.intervals = new ArrayList<>(intervals);
        Collections.sort(this.intervals, (first, second) -> Integer.compare(first.start, second.start));
        this.leftInclusive = leftInclusive;
        this.rightInclusive = rightInclusive;
    }

    /**
     * Both lists are empty and both flags false, so every range yields an empty list.
     */
    public static <T> SortedRangeSet<T> empty() {
        return new SortedRangeSet<>(Collections.emptyList(), Collections.emptyList(), false, false);
    }

    /**
     * The group's list is mutable, so later values at the same position can be appended to it.
     */
    public final Group<T> toGroup(Item<T> item) {
        return new Group<>(item.position, new ArrayList<>(Arrays.asList(item.value)));
    }

    public List<Group<T>> collectInRange(int left, int right) {
        List<Item<T>> items = new ArrayList<>();
        // rightInclusive is used only here: when false, position 0 is excluded by starting at 1.
        if (left == 0 && !this.rightInclusive) {
            left++;
        }
        // For example, left 0 and right 0 with rightInclusive false becomes left 1 and returns an
        // empty list.
        if (left > right) {
            return Collections.emptyList();
        }
        List<Item<T>> inRange = new ArrayList<>();
        Iterator<Entry<T>> it = this.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Entry<T> entry = it.next();
            // Entries are sorted, so the scan skips low positions and stops at the first one past
            // right; with leftInclusive false, a position equal to right also stops it.
            if (entry.position < left) {
                continue;
            } else if (!(entry.position <= right && (this.leftInclusive || entry.position != right))) {
                break;
            } else {
                inRange.add(new Item<>(entry.position, entry.value));
                // Each entry taken raises right by one. With positions 2, 3, 5, left 1, right 3
                // and leftInclusive true, 2 makes right 4, 3 makes it 5, and 5 is then taken too,
                // leaving right at 6.
                right++;
            }
        }
        items.addAll(inRange);
        Set<Item<T>> added = new HashSet<>();
        Set<Item<T>> pending = new HashSet<>();
        // possibleGaps holds every interval position taken so far; its size moves the start index
        // and widens the bound in later passes.
        Set<Integer> possibleGaps = new HashSet<>();
        // Repeat until no new items appear; each added position shifts the remaining ones.
        do {
            int current = left + possibleGaps.size();
            for (Interval<T> interval : this.intervals) {
                // Intervals are sorted by start, so the first one beyond the widened bound ends
                // the scan for all that follow.
                if (interval.start > right + possibleGaps.size()) {
                    break;
                }
                int index = interval.start;
                int shifted;
                do {
                    // Only indexes at or after current are taken, and each taken index pushes the
                    // bound one further, unless the step is 1: with no position left between its
                    // slots, they run only up to the bound.
                    if (index >= current) {
                        pending.add(new Item<>(index, interval.value));
                        possibleGaps.add(index);
                    }
                    index += interval.step;
                    // Example with both flags true, left 0, right 2 and one interval at start 0,
                    // step 2: slots 0, 2 and 4 are taken while shifted runs 1 and 2, then index 6
                    // gives 3 and stops. The next pass starts at 3, adds nothing new, and the
                    // result holds positions 0, 2 and 4.
                    shifted = interval.step > 1 ? index - possibleGaps.size() : index;
                } while (shifted <= right && (this.leftInclusive || shifted != right));
            }
        } while (added.addAll(pending));
        // added is a HashSet, so the same value at the same position from two intervals is kept
        // once, though an entry with that position and value stays beside it; its order is
        // arbitrary until the stable sort below.
        List<Item<T>> sorted = new ArrayList<>(added);
        // Entry and interval items are sorted together by position; at one position entries come first.
        items.addAll(sorted);
        Collections.sort(items, (first, second) -> Integer.compare(first.position, second.position));
        List<Group<T>> result;
        if (items.isEmpty()) {
            result = Collections.emptyList();
        } else {
            List<Group<T>> mergedGroups = new ArrayList<>(items.size());
            Item<T> last = items.get(0);
            Group<T> lastGroup = toGroup(last);
            mergedGroups.add(lastGroup);
            for (Item<T> item : items.subList(1, items.size())) {
                // Neighbours that share a position join one Group: entry X and interval value A at
                // 4 give Group(4, [X, A]).
                if (last.position == item.position) {
                    lastGroup.values.add(item.value);
                } else {
                    lastGroup = toGroup(item);
                    mergedGroups.add(lastGroup);
                    last = item;
                }
            }
            result = mergedGroups;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedRangeSet)) {
            return false;
        }
        SortedRangeSet other = (SortedRangeSet) obj;
        // Because both lists were sorted at construction, sets built from the same entries and
        // intervals in another order are equal, except that entries sharing a position keep their
        // input order under the stable sort.
        if (this.leftInclusive == other.leftInclusive && this.rightInclusive == other.rightInclusive && this.entries.equals(other.entries) && this.intervals.equals(other.intervals)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.leftInclusive), Boolean.valueOf(this.rightInclusive), this.entries, this.intervals});
    }

    /**
     * All values found at one position, in the order collectInRange met them.
     */
    public static class Group<T> {
        public final int position;
        public final List<T> values;

        public Group(int position, List<T> values) {
            this.position = position;
            this.values = values;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Group)) {
                return false;
            }
            Group other = (Group) obj;
            if (this.position != other.position || !this.values.equals(other.values)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (this.position * 37) + this.values.hashCode();
        }
    }

    /**
     * One value at one position during collectInRange; because equality covers both, the HashSet
     * there drops repeats.
     */
    public static class Item<T> {
        public final int position;
        public final T value;

        public Item(int position, T value) {
            this.position = position;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Item)) {
                return false;
            }
            Item other = (Item) obj;
            if (this.position != other.position || !this.value.equals(other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (this.position * 37) + this.value.hashCode();
        }
    }

    public static class Entry<T> {
        public final int position;
        public final T value;

        public Entry(int position, T value) {
            this.position = position;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry other = (Entry) obj;
            if (this.position != other.position || !this.value.equals(other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{Integer.valueOf(this.position), this.value});
        }
    }

    /**
     * A value placed at start and then every step positions, within the bounds that collectInRange
     * applies.
     */
    public static class Interval<T> {
        public final int start;
        public final int step;
        public final T value;

        public Interval(int start, int step, T value) {
            this.start = start;
            this.step = step;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Interval)) {
                return false;
            }
            Interval other = (Interval) obj;
            if (this.start != other.start || this.step != other.step || !this.value.equals(other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{Integer.valueOf(this.start), Integer.valueOf(this.step), this.value});
        }
    }
}
