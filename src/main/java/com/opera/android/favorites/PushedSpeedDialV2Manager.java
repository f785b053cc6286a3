/*
 * Bridges speed dial push data between native code and a Java receiver. Native code delivers one
 * push as a sequence. startProcessPushedSpeedDials opens a PendingTransaction, and the process
 * methods append groups and entries to it. endProcessPushedSpeedDials then hands it to the
 * callback, or queues it in pendingEvents when no callback is set or deferDepth is non-zero. Reset
 * notifications are also queued when no callback is set. In the other direction, the encode
 * methods pack cleared ids, push offsets and usage counts into big-endian byte headers and pass
 * them to native setters.
 */
package com.opera.android.favorites;

import com.opera.android.UsedByNative;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.SavedPageHolder;

/**
 * Handles push API V2 for speed dials.
 */
public class PushedSpeedDialV2Manager {
	/**
	 * Holds transactions and reset events that could not be delivered at once, kept in arrival
	 * order.
	 */
	public static final List<PendingEvent> pendingEvents = new ArrayList<>();

	public static int pushVersion;
	/** The speed dial icon and thumbnail sizes, as set at start-up. */
	public static int iconSize;
	public static int thumbnailSize;

	public enum EventType {
		TRANSACTION,
		RESET_CLEARED,
		RESET_USAGE
	}

	public static class PendingEvent {
		public final EventType type;
		public final PendingTransaction transaction;
		/**
		 * Reset events carry the raw guid bytes here; transaction events leave this null.
		 */
		public final byte[] data;

		public PendingEvent(PendingTransaction transaction) {
			this.type = EventType.TRANSACTION;
			this.transaction = transaction;
			this.data = null;
		}

		public PendingEvent(EventType type, byte[] data) {
			this.type = type;
			this.transaction = null;
			this.data = data;
		}
	}

	public interface Receiver {
	}

	/**
	 * While this is non-zero, finished transactions are queued instead of applied.
	 */
	public static int deferDepth;
	/**
	 * Cast to SavedPageHolder whenever an event is delivered.
	 */
	public static Receiver callback;

	public static class PushedItem {
		public final int id;
		public final String name;
		public final byte[] payload;

		public PushedItem(int id, String name, byte[] payload) {
			this.id = id;
			this.name = name;
			this.payload = payload;
		}
	}

	public static class PushedSpeedDialGroup extends PushedItem {
		/**
		 * Member ids, each decoded from one byte into the range 0..255 by bytesToIntList.
		 */
		public final List<Integer> ids;

		public PushedSpeedDialGroup(int id, String name, byte[] payload, List<Integer> ids) {
			super(id, name, payload);
			this.ids = ids;
		}
	}

	public static class PushedSpeedDial extends PushedItem {
		public final int type;
		public final String title;
		public final int position;
		public final int version;

		public PushedSpeedDial(
				int type, byte[] payload, String name, String title, int id, int position,
				int version) {
			super(id, name, payload);
			this.type = type;
			this.title = title;
			this.position = position;
			this.version = version;
		}
	}

	public static class PendingTransaction {
		public List<Integer> order;
		public final List<PushedSpeedDialGroup> groups = new ArrayList<>();
		public final List<PushedSpeedDial> entries = new ArrayList<>();
	}

	/**
	 * Non-null only between the start and end calls, so the process methods must be called inside
	 * that window.
	 */
	public static PendingTransaction pendingTransaction;

	@UsedByNative
	public static void startProcessPushedSpeedDials(byte[] order) {
		// Starting again before the end call discards any transaction still being built.
		pendingTransaction = new PendingTransaction();
		pendingTransaction.order = bytesToIntList(order);
	}

	@UsedByNative
	public static void endProcessPushedSpeedDials() {
		if (callback != null && deferDepth == 0) {
			((SavedPageHolder) callback).applyPushedContent(pendingTransaction);
		} else {
			pendingEvents.add(new PendingEvent(pendingTransaction));
		}
		pendingTransaction = null;
	}

	@UsedByNative
	public static void processPushedSpeedDialGroup(
			byte type, String title, byte[] id, byte[] contentIds) {
		// Arguments follow the PushedSpeedDialGroup constructor order: the unsigned type byte
		// fills id, title fills name and the id bytes fill payload. For example, (byte) 0xC8
		// becomes 200 rather than -56.
		pendingTransaction.groups.add(new PushedSpeedDialGroup(type & 255,
				title,
				id,
				bytesToIntList(contentIds)));
	}

	@UsedByNative
	public static void processPushedSpeedDial(
			byte type, byte[] identifier, String title, String path, int position, int id,
			int version) {
		// Arguments follow the PushedSpeedDial constructor order: identifier fills payload, title
		// fills name and path fills title. The type byte is read unsigned.
		pendingTransaction.entries.add(new PushedSpeedDial(type & 255,
				identifier,
				title,
				path,
				id,
				position,
				version));
	}

        @UsedByNative
        public static void resetSpeedDialV2Usage(byte[] guids) {
                // Unlike transactions, this delivers whenever a callback exists, regardless of
                // deferDepth.
                if (callback != null) {
                        ((SavedPageHolder) callback).onContentVerified(guids);
                } else {
                        pendingEvents.add(new PendingEvent(EventType.RESET_USAGE, guids));
                }
        }

	@UsedByNative
	public static void resetClearedSpeedDials(byte[] guids) {
		if (callback != null) {
			SavedPageHolder savedPageHolder = (SavedPageHolder) callback;
			// Pending deletes are cleared only when the guids match the holder's current push
			// hash. On a mismatch with a callback set, the event is dropped without being queued.
			if (Arrays.equals(savedPageHolder.pushHash, guids)) {
				savedPageHolder.pendingDeleteIds = new ArrayList<>();
				savedPageHolder.savePendingDeletes();
				savedPageHolder.updatePushHash();
			}
		} else {
			pendingEvents.add(new PendingEvent(EventType.RESET_CLEARED, guids));
		}
	}

	/**
	 * Each byte becomes one unsigned value, so {1, (byte) 0xFF} gives [1, 255]. Null gives an
	 * immutable empty list.
	 */
	public static List<Integer> bytesToIntList(byte[] bytes) {
		if (bytes == null) {
			return Collections.emptyList();
		}
		final ArrayList<Integer> items = new ArrayList<>(bytes.length);
		for (byte aByte : bytes) {
			items.add(aByte & 0xFF);
		}
		return items;
	}

	/**
	 * Writes one count byte and four big-endian bytes per item id, then the same for groups. Both
	 * parts are written when either list is non-empty, and nothing is written when both are empty.
	 * For example, items [258] with no groups give 01 00 00 01 02 00. Counts are stored modulo
	 * 256. The result also goes to native code.
	 */
	public static byte[] encodeClearedSpeedDials(List<Integer> items, List<Integer> groups) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final boolean hasData = !items.isEmpty() || !groups.isEmpty();
		if (hasData) {
			stream.write((byte) (items.size() & 255));
			for (int id : items) {
				stream.write((id & 0xFF000000) >>> 24);
				stream.write((id & 0x00FF0000) >>> 16);
				stream.write((id & 0x0000FF00) >>> 8);
				stream.write(id & 0x000000FF);
			}
		}
		if (hasData) {
			stream.write((byte) (groups.size() & 255));
			for (int id : groups) {
				stream.write((id & 0xFF000000) >>> 24);
				stream.write((id & 0x00FF0000) >>> 16);
				stream.write((id & 0x0000FF00) >>> 8);
				stream.write(id & 0x000000FF);
			}
		}
		byte[] result = stream.toByteArray();
		setClearedSpeedDialsV2(result);
		return result;
	}

	/**
	 * Writes pushVersion twice as big-endian 16-bit values, then one entry-count byte. For each
	 * entry it writes a type byte, the offset as a variable-length number and a big-endian 16-bit
	 * checksum, then hands the header to native code.
	 */
	public static void encodePushHeader(List<PushV2Entry> entries) {
		final int n = 128;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write((pushVersion & 0xFF00) >>> 8);
		stream.write(pushVersion & 0x00FF);
		stream.write((pushVersion & 0xFF00) >>> 8);
		stream.write(pushVersion & 0x00FF);
		stream.write(entries.size());
		final int vl_n = 10;
		byte[] vl = new byte[vl_n];
		for (PushV2Entry entry : entries) {
			stream.write(entry.type);
			int v = entry.offset;
			int i = vl_n;
			// Variable-length encoding, 7 bits per byte, most significant group first
			do {
				// For offset 300, the first pass stores 300 & 127 = 44 in the last slot with no
				// flag. The second pass stores 2 | 128 = 130 before it, giving bytes 130, 44.
				// Every byte except the last has its high bit set.
				vl[--i] = (byte) (v & (n - 1));
				v >>>= 7;
				if (i < vl_n - 1) {
					vl[i] |= n;
				}
			} while (v != 0);
			stream.write(vl, i, vl_n - i);
			stream.write((entry.checksum & 0xFF00) >>> 8);
			stream.write(entry.checksum & 0x00FF);
		}
		setSpeedDialPushV2Header(stream.toByteArray());
	}

	/**
	 * An empty list yields an empty header. Otherwise it writes a zero byte, the version's low
	 * byte and a count byte, then per entry a four-byte big-endian id and a one-byte usage count.
	 * For example, version 3 with id 1 used 5 times gives 00 03 01 00 00 00 01 05.
	 */
	public static byte[] encodeUsageHeader(int version, List<UsageEntry> entries) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (!entries.isEmpty()) {
            stream.write(0);
            stream.write(version & 255);
            stream.write(entries.size() & 0xFF);
            for (UsageEntry entry : entries) {
	            stream.write((entry.id & 0xFF000000) >>> 24);
	            stream.write((entry.id & 0x00FF0000) >>> 16);
	            stream.write((entry.id & 0x0000FF00) >>> 8);
	            stream.write(entry.id & 0x000000FF);
                stream.write(entry.usageCount & 255);
            }
        }
        byte[] result = stream.toByteArray();
        setSpeedDialV2UsageHeader(result);
        return result;
    }

    public static native void setSpeedDialPushV2Header(byte[] data);

    public static native void setClearedSpeedDialsV2(byte[] data);

    public static native void setSpeedDialV2UsageHeader(byte[] data);

    /**
     * encodePushHeader writes offset in variable-length form and only the low 16 bits of checksum.
     */
    public static class PushV2Entry {
			    public final int type;
			    public final int offset;
			    public final int checksum;

			    public PushV2Entry(int type, int offset, int checksum) {
				    this.type = type;
				    this.offset = offset;
				    this.checksum = checksum;
			    }
		    }

    public static class UsageEntry {
			    public final int id;
			    public final int usageCount;

			    public UsageEntry(int id, int usageCount) {
				    this.id = id;
				    this.usageCount = usageCount;
        }
    }
}
