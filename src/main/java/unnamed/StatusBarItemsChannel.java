/*
 * Decodes the status-bar items push channel. The stream form and the byte-array form both go
 * through readItems. The format is a count, then one length-prefixed record per item, then an
 * optional default priority. A record that breaks partway keeps its level and priority if both
 * were read. Otherwise it is dropped, and the next record is still read.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class StatusBarItemsChannel extends Channel {

    public static final StatusBarItemsChannel INSTANCE = null;
    public static final PushChannel KEY = PushChannel.STATUS_BAR_ITEMS;

    public StatusBarItemsChannel() {
        super(KEY, FeedCategory.Category.GENERAL, "statusBarItems", 0);
    }

    @Override
    public Object createDefault() {
        // Mask 3 sets both bits, so the default holds an empty list and a priority of -1.
        return new Data(null, 0, 3);
    }

    @Override
    public Object readContent(InputStream stream, int version, int size) throws IOException {
        Intrinsics.checkNotNullParameter(stream, "stream");
        return readItems(stream);
    }

    @Override
    public Object decode(byte[] byteData) throws IOException {
        Intrinsics.checkNotNullParameter(byteData, "byteData");
        return readItems(new ByteArrayInputStream(byteData));
    }

    public final Data readItems(InputStream stream) throws IOException {
        int count = ByteUtils.readInt(stream);
        ArrayList items = new ArrayList();
        for (int i = 0; i < count; i++) {
            StatusBarItem item = null;
            Integer _level = null;
            Integer _priority = null;

            try {
                // Each record is read into its own buffer, so a bad field cannot shift the
                // position of the outer stream. If the stream ends early, the loop stops and the
                // tail of the buffer stays zero.
                byte[] data = new byte[ByteUtils.readLength(stream)];
                int off = 0;
                while (off < data.length) {
                    int n = stream.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
                ByteArrayInputStream memStream = new ByteArrayInputStream(data);
                _level = ByteUtils.readInt(memStream);
                _priority = ByteUtils.readInt(memStream);
                Integer _iconRes = ByteUtils.readNumber(memStream);
                String _title = ByteUtils.readString(memStream);
                String _action = ByteUtils.readString(memStream);
                int descSize = ByteUtils.readLength(memStream);
                byte[] descData = ByteUtils.readBytes(memStream, descSize);
                Intrinsics.checkNotNullExpressionValue(_title, "title");
                Intrinsics.checkNotNullExpressionValue(_action, "action");
                item = new StatusBarItem(_level, _priority, _iconRes, _title, _action, 0L, descData, null, null, 416);

            } catch (IOException ex) {
                if (_level != null && _priority != null) {
                    item = new StatusBarItem(_level, _priority, null, null, null, 0L, null, null, null, 508);
                }
            }
            if (item != null) {
                items.add(item);
            }
        }

        // A missing trailing priority is not an error and leaves the priority at -1.
        int priority = -1;
        try {
            priority = ByteUtils.readInt(stream);
        } catch (IOException ex) {
        }
        return new Data(items, priority);
    }

    public static final class Data {
        public final List<StatusBarItem> statusBarItemEntries;
        public final int inAppDefaultPriority;

        public Data() {
            this(null, 0, 3);
        }

        public Data(List<? extends StatusBarItem> statusBarItemEntries,
                    int inAppDefaultPriority) {
            Intrinsics.checkNotNullParameter(statusBarItemEntries, "statusBarItemEntries");
            this.statusBarItemEntries = (List<StatusBarItem>) statusBarItemEntries;
            this.inAppDefaultPriority = inAppDefaultPriority;
        }

        /**
         * Bit 1 selects the empty list and bit 2 forces the priority to -1. The list argument is
         * not read, so a mask without bit 1 leaves the entries null, and the null check then
         * throws.
         */
        public Data(List list, int inAppDefaultPriority, int mask) {
            EmptyList2 entries = null;
            if ((mask & 1) != 0) {
                entries = EmptyList2.INSTANCE;
            }

            inAppDefaultPriority = (mask & 2) != 0 ? -1 : inAppDefaultPriority;
            Intrinsics.checkNotNullParameter(entries, "statusBarItemEntries");
            this.statusBarItemEntries = entries;
            this.inAppDefaultPriority = inAppDefaultPriority;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Data) {
                    Data otherData = (Data) other;
                    // Two Data values are equal when their entry lists are equal and their
                    // priorities match.
                    if (Intrinsics.areEqual(this.statusBarItemEntries, otherData.statusBarItemEntries) && this.inAppDefaultPriority == otherData.inAppDefaultPriority) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            List entries = this.statusBarItemEntries;
            int hash = 0;
            if (entries != null) {
                hash = entries.hashCode();
            }

            // Combines the list hash with the priority, giving listHash*31 + priority; a null list
            // counts as 0.
            hash = hash * 31 + this.inAppDefaultPriority;
            return hash;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringUtils.newStringBuilder("Data(statusBarItemEntries=");
            builder.append(this.statusBarItemEntries);
            builder.append(", inAppDefaultPriority=");
            // Produces text such as "Data(statusBarItemEntries=[...], inAppDefaultPriority=3)".
            return StringUtils.appendAndToString(builder, this.inAppDefaultPriority, ")");
        }
    }
}
