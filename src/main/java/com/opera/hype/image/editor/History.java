/*
 * Undo history for the image editor. It holds an ordered list of entries, each an action with a
 * parcelable payload, and currentIndex points at the last applied entry (-1 when there is none).
 * push drops any entries past currentIndex, appends the new one and tells the listener through
 * Notifier. Notifier marks when a callback is running, and push ignores entries that arrive during
 * that time. The whole history, entries first and then the index, can be written to and restored
 * from a Parcel.
 */
package com.opera.hype.image.editor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class History implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    public final Notifier notifier = new Notifier();
    public int currentIndex = -1;
    public final List<Entry> entries;

    public interface Reversable extends Parcelable {
        Reversable reverse();
    }

    public static final class Creator implements Parcelable.Creator {
        public Creator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new History(parcel, null);
        }

        @Override
        public Object[] newArray(int i) {
            return new History[i];
        }
    }

    // Forwards events to the listener; the flag marks that a notification is in progress.
    public static final class Notifier implements Listener {
        /**
         * There is a single listener; while it is null, events are dropped.
         */
        public Listener listener;
        public boolean notifying;

        @Override
        public void onEntryAdded(Entry entry) {
            Intrinsics.checkNotNullParameter(entry, "entry");
            Listener listener = this.listener;
            if (listener != null) {
                this.notifying = true;
                listener.onEntryAdded(entry);
                this.notifying = false;
            }
        }

        @Override
        public void onChanged() {
            Listener listener = this.listener;
            if (listener != null) {
                this.notifying = true;
                listener.onChanged();
                this.notifying = false;
            }
        }
    }

    public interface Listener {
        void onChanged();

        void onEntryAdded(Entry entry);
    }

    public History() {
        this.entries = new ArrayList(0);
    }

    public History(Parcel parcel, DefaultConstructorMarker defaultConstructorMarker) {
        ArrayList<Entry> typedArrayList = parcel.createTypedArrayList(Entry.CREATOR);
        // A parcel without an entry list fails here instead of leaving the field null.
        Intrinsics.checkNotNull(typedArrayList);
        this.entries = typedArrayList;
        this.currentIndex = parcel.readInt();
    }

    public final void push(Entry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        // Entries pushed from inside a listener callback are ignored, so a listener's own
        // reactions do not become new history steps.
        if (!this.notifier.notifying) {
            // Entries after the current position are discarded before the new one is added.
            while (this.currentIndex != this.entries.size() - 1) {
                List<Entry> entryList = this.entries;
                entryList.remove(entryList.size() - 1);
            }
            List list = this.entries;
            list.add(entry);
            int i = this.currentIndex + 1;
            this.currentIndex = i;
            // The listener hears onChanged for a push, not onEntryAdded.
            this.notifier.onChanged();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean canUndo() {
        return this.currentIndex >= 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // This order must match the parcel constructor, which reads the list first and then the
        // index.
        parcel.writeTypedList(this.entries);
        parcel.writeInt(this.currentIndex);
    }

    public static final class Entry implements Parcelable {
        public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new Entry(parcel, null);
            }

            @Override
            public Object[] newArray(int i) {
                return new Entry[i];
            }
        };
        public final Action action;
        public final Parcelable payload;

        public enum Action {
            ADDED,
            REMOVED,
            CHANGED
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Entry(Action action, Parcelable parcelable) {
            this.action = action;
            this.payload = parcelable;
        }

        public Entry(Action action, Parcelable parcelable, DefaultConstructorMarker defaultConstructorMarker) {
            this.action = action;
            this.payload = parcelable;
        }

        public Entry(Parcel parcel, DefaultConstructorMarker defaultConstructorMarker) {
            // The action is stored by ordinal, so reordering or inserting enum constants changes
            // how saved entries are read back.
            this.action = Action.values()[parcel.readInt()];
            Parcelable readParcelable = parcel.readParcelable(this.action.getClass().getClassLoader());
            // A missing payload fails here, so every entry keeps a non-null payload.
            Intrinsics.checkNotNull(readParcelable);
            this.payload = readParcelable;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeInt(this.action.ordinal());
            parcel.writeParcelable(this.payload, i);
        }
    }
}
