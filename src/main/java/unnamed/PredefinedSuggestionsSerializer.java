/*
 * Reads the predefined-suggestions push channel from a binary stream into a SuggestionsData. The
 * stream holds a short version and an unsigned short count, then count records, each an int length
 * followed by a blob of that many bytes. Each blob holds an id, a city name, a country name, a
 * short name count with that many names, an external id and an int index. readContent and decode
 * both go through readSuggestions. createDefault gives version 0 with an empty list.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PredefinedSuggestionsSerializer extends Channel {

    public static final PushChannel TYPE = PushChannel.PREDEFINED_SUGGESTIONS;

    public PredefinedSuggestionsSerializer(){
        super(TYPE, FeedCategory.Category.GENERAL, "dyn.predefinedsuggestions", 0);
    }

    public static PredefinedSuggestionsSerializer.SuggestionsData readSuggestions(InputStream in) throws IOException {
        final int version = ByteUtils.readShort(in);
        final int count = ByteUtils.readUnsignedShort(in);

        List<LocationData> suggestions = new ArrayList<>(count);

        for(int i = 0; i < count; i++) {

            int blobLength = ByteUtils.readInt(in);

            // A length of zero or less marks an empty record that is skipped, so the list can be
            // shorter than count.
            if(blobLength > 0) {
                byte[] buf = readBlob(in, blobLength);

                InputStream bufIn = new ByteArrayInputStream(buf);

                String id = ByteUtils.readString(bufIn);
                String cityName = ByteUtils.readString(bufIn);
                String countryName = ByteUtils.readString(bufIn);
                int countOfNames = ByteUtils.readShort(bufIn);
                List<String> cityNames = new ArrayList<>(countOfNames);
                for(int n = 0; n < countOfNames; n++){
                    String name = ByteUtils.readString(bufIn);
                    // Names are lowercased and sorted, so Paris and ANTWERP are stored as antwerp,
                    // paris.
                    name = name.toLowerCase();
                    cityNames.add(name);
                }
                Collections.sort(cityNames);
                String externalID = ByteUtils.readString(bufIn);
                int responseSubEntryIndex = ByteUtils.readInt(bufIn);
                LocationData attribute = new LocationData(id, cityName, countryName, cityNames, externalID, responseSubEntryIndex);
                suggestions.add(attribute);
            }

        }
        return new SuggestionsData(version, suggestions);
    }

    private static byte[] readBlob(InputStream in, int length) throws IOException {
        // Reads in chunks of at most 8192 bytes, so a length of 20000 takes at least three reads
        // of 8192, 8192 and 3616. End of stream stops early and leaves a shorter blob.
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        // A single read may return fewer bytes than requested.
        int remaining = length;
        while (remaining > 0) {
            int read = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (read < 0) {
                break;
            }
            out.write(chunk, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    @Override
    public Object createDefault() {
        return new SuggestionsData(0, Collections.<LocationData>emptyList());
    }

    @Override
    public Object readContent(InputStream in, int version, int flags) throws IOException {
        return readSuggestions(in);
    }

    @Override
    public Object decode(byte[] bytes) throws IOException {
        return readSuggestions(new ByteArrayInputStream(bytes));
    }

    public static class SuggestionsData {
        /**
         * Holds the version read from the stream, despite the field's name.
         */
        public final int count;
        public final List<LocationData> suggestions;

        public SuggestionsData(int count, List<LocationData> attributes) {
            this.count = count;
            this.suggestions = attributes;
        }
    }
}
