package unnamed;

import com.opera.android.sync.URLColorTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The pushed color lookup table used by sync, kept as the raw bytes of the payload. */
public class SyncColorLutChannel extends Channel<byte[]> {
    public static final PushChannel TYPE = PushChannel.SYNC_COLOR_LUT;

    public boolean enabled;
    public URLColorTable colorTable;

    public SyncColorLutChannel() {
        super(TYPE, FeedCategory.Category.GENERAL, "synccolorlut", 0);
    }

    public static SyncColorLutChannel getInstance() {
        return TYPE.getHandler();
    }

    /** The lookup table over the current bytes; rebuilt after new bytes arrive. */
    public synchronized URLColorTable getColorTable() {
        if (colorTable == null) {
            byte[] bytes = get();
            colorTable = new URLColorTable(bytes, bytes.length);
        }
        return colorTable;
    }

    @Override
    public synchronized void onAfterLoad(byte[] bytes) {
        colorTable = null;
    }

    @Override
    public byte[] createDefault() {
        return new byte[0];
    }

    @Override
    public byte[] readContent(InputStream inputStream, int formatVersion, int contentLength) throws IOException {
        byte[] bytes = new byte[contentLength];
        new DataInputStream(inputStream).readFully(bytes);
        return bytes;
    }

    @Override
    public byte[] decode(byte[] bytes) {
        return bytes;
    }
}
