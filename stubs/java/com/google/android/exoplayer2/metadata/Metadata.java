package com.google.android.exoplayer2.metadata;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for ExoPlayer's Metadata (the served player, 2.19.1, lacks the field a and
 * appendMetadata that the first commit calls): the metadata entries found in a media stream, in the
 * field {@code a}.
 */
public final class Metadata {
    /** One piece of metadata. */
    public interface Entry {
    }

    public final Entry[] a;

    public Metadata(Entry... entries) {
        this.a = entries;
    }

    public Metadata(List<? extends Entry> entries) {
        this.a = entries.toArray(new Entry[0]);
    }

    /** This metadata followed by the entries of {@code other}; this one when other is null. */
    public Metadata appendMetadata(Metadata other) {
        if (other == null || other.a.length == 0) {
            return this;
        }
        Entry[] all = Arrays.copyOf(a, a.length + other.a.length);
        System.arraycopy(other.a, 0, all, a.length, other.a.length);
        return new Metadata(all);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Metadata && Arrays.equals(a, ((Metadata) o).a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(a);
    }

    @Override
    public String toString() {
        return "entries=" + Arrays.toString(a);
    }
}
