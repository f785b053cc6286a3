/*
 * Defines the welcome-messages channel, which turns a binary payload into WelcomeData. readContent
 * and decode both pass the stream to readMessages, which reads an entry count and then, for each
 * entry, a length followed by that many bytes holding id, message, a postback number and action.
 * Each entry is parsed from its own copy of those bytes, so a bad entry is dropped while the
 * entries after it are still read. createDefault gives data with an empty list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class WelcomeMessagesSpec extends Channel {
    public static final WelcomeMessagesSpec INSTANCE = null;
    public static final PushChannel messageType = PushChannel.WELCOME_MESSAGES;

    public WelcomeMessagesSpec() {
        super(messageType, FeedCategory.Category.GENERAL, "welcomeMessages", 0);
    }

    @Override
    public Object createDefault() {
        return new WelcomeData(null, 1);
    }

    @Override
    public Object readContent(InputStream inputStream, int version, int flags) throws IOException {
        // version and flags are not read, so every payload is parsed the same way.
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        return readMessages(inputStream);
    }

    @Override
    public Object decode(byte[] bytes) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "data");
        return readMessages(new ByteArrayInputStream(bytes));
    }

    public final WelcomeData readMessages(InputStream inputStream) throws IOException {
        int entriesCount = ByteUtils.readCount(inputStream);
        ArrayList<WelcomeMessageEntry> entries = new ArrayList<>();
        for (; entriesCount > 0; entriesCount--) {
            WelcomeMessageEntry entry = null;
            try {
                // The length read is inside the try as well, so an IOException from it, from a
                // negative length or from parsing the body only drops this entry, and the loop
                // goes on with the next count.
                byte[] entryBuffer = readEntryBytes(inputStream, ByteUtils.readLength(inputStream));
                ByteArrayInputStream entryStream = new ByteArrayInputStream(entryBuffer);
                String id = ByteUtils.readString(entryStream);
                String message = ByteUtils.readString(entryStream);
                int postbackId = ByteUtils.readLength(entryStream);
                String action = ByteUtils.readString(entryStream);
                // These checks throw a RuntimeException, not an IOException, when a string is
                // null, so that error is not caught below and ends the whole read.
                Intrinsics.checkNotNullExpressionValue(id, "id");
                Intrinsics.checkNotNullExpressionValue(message, "message");
                Intrinsics.checkNotNullExpressionValue(action, "action");
                entry = new WelcomeMessageEntry(id, message, postbackId, action);
            } catch (IOException e) {
            }
            if (entry != null) {
                entries.add(entry);
            }
        }
        return new WelcomeData(entries);
    }

    private static byte[] readEntryBytes(InputStream inputStream, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid entry length: " + length);
        }
        // The buffer holds at most 8192 bytes whatever the declared length, and the copy grows
        // only as data arrives. Example: a length of 20000 reads chunks of up to 8192, 8192 and
        // 3616 bytes.
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int read = inputStream.read(chunk, 0, Math.min(chunk.length, remaining));
            // At end of stream the bytes read so far are returned, so the array can be shorter
            // than length; reading strings from it may then fail and drop the entry.
            if (read < 0) {
                break;
            }
            out.write(chunk, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    public static final class WelcomeData {
        public final List<WelcomeMessageEntry> messageEntries;

        public WelcomeData() {
            this(EmptyList2.INSTANCE);
        }

        public WelcomeData(List<WelcomeMessageEntry> messageEntries) {
            Intrinsics.checkNotNullParameter(messageEntries, "messageEntries");
            this.messageEntries = messageEntries;
        }

        // bit 0 of mask selects the empty default list
        public WelcomeData(List list, int mask) {
            this((mask & 1) != 0 ? EmptyList2.INSTANCE : list);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof WelcomeData) && Intrinsics.areEqual(this.messageEntries, ((WelcomeData) other).messageEntries);
            }
            return true;
        }

        @Override
        public int hashCode() {
            if (this.messageEntries != null) {
                return this.messageEntries.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return StringUtils.newBuilder("Data(messageEntries=").append(this.messageEntries).append(")").toString();
        }
    }
}
