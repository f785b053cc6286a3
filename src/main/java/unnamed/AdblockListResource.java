/*
 * Channel for the ad-block list. Stream input and byte-array input both go through load, which
 * reads a length-prefixed blob. Each path records in the general shared preferences whether a real
 * list is present: true after load, false when createDefault supplies an empty holder.
 */
package unnamed;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdblockListResource extends Channel {

    public static final PushChannel TYPE = PushChannel.ADBLOCK_LIST;

    public AdblockListResource() {
        super(TYPE, FeedCategory.Category.GENERAL, "adblock", 0);
    }

    @Override
    public Object readContent(InputStream zip, int size, int flags) throws IOException {
        return load(zip);
    }

    @Override
    public Object decode(byte[] data) throws IOException {
        return load(new ByteArrayInputStream(data));
    }

    public static AdblockListData load(InputStream dat) throws IOException {
        DiscoverSettingsKey prefsFile = DiscoverSettingsKey.GENERAL;
        // The flag is written before the payload is read, so it is already true if reading then
        // throws IOException.
        AppContext.context.getSharedPreferences(prefsFile.prefName, Context.MODE_PRIVATE).edit()
                .putBoolean("ADBLOCK_HAS_LIST", true).apply();
        // The payload is a leading int count followed by exactly that many bytes, which become the
        // list data.
        int length = ByteUtils.readInt(dat);
        return new AdblockListData(ByteUtils.readBytes(dat, length));
    }

    @Override
    public Object createDefault() {
        DiscoverSettingsKey prefsFile = DiscoverSettingsKey.GENERAL;
        AppContext.context.getSharedPreferences(prefsFile.prefName, Context.MODE_PRIVATE).edit()
                .putBoolean("ADBLOCK_HAS_LIST", false).apply();
        // The default holder carries null data, matching the false flag written just above.
        return new AdblockListData();
    }

    public static class AdblockListData {
        public final byte[] data;
        public AdblockListData() {
            data = null;
        }
        public AdblockListData(byte[] data) {
            this.data = data;
        }
    }
}
