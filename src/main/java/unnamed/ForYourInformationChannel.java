/*
 * Decodes "for your information" push messages from a byte stream into FyiMessageData values. Both
 * readContent and decode go through readMessage, which reads title, body, an int version and then
 * an optional link. The constructor registers the channel under PushChannel.FOR_YOUR_INFORMATION,
 * and getInstance fetches it back through that enum's create(). createDefault supplies an all-null
 * message with version 0 for when no content was read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ForYourInformationChannel extends Channel {
    public static final PushChannel type = PushChannel.FOR_YOUR_INFORMATION;

    @Override // unnamed.Channel
    public Object createDefault() {
        return new FyiMessageData(null, null, 0, null);
    }

    @Override // unnamed.Channel
    public Object readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        return readMessage(inputStream);
    }

    @Override // unnamed.Channel
    public Object decode(byte[] bytes) throws IOException {
        return readMessage(new ByteArrayInputStream(bytes));
    }

    /**
     * The cast holds only if type.create() builds this class.
     */
    public static ForYourInformationChannel getInstance() {
        return (ForYourInformationChannel) type.create();
    }

    public ForYourInformationChannel() {
        super(type, FeedCategory.Category.GENERAL, "fyi", 0);
    }

    /**
     * The fields must be read in this exact order. An EOFException during title, body or version
     * is thrown to the caller, while one at the link yields a null link.
     */
    public FyiMessageData readMessage(InputStream inputStream) throws IOException {
        String title = ByteUtils.readString(inputStream);
        String body = ByteUtils.readString(inputStream);
        int version = ByteUtils.readInt(inputStream);
        String link = null;
        try {
            link = ByteUtils.readString(inputStream);
        } catch (EOFException unused) {
            // the link is optional
        }
        return new FyiMessageData(title, body, version, link);
    }

    /**
     * Immutable holder for one decoded message; every field may be null except version.
     */
    public static class FyiMessageData {
        public final String body;
        public final String link;
        public final String title;
        public final int version;

        public FyiMessageData(String title, String body, int version, String link) {
            this.title = title;
            this.body = body;
            this.version = version;
            this.link = link;
        }
    }
}
