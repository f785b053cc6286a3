/*
 * Chooses an elementary-stream reader for each MPEG transport stream type. Most readers are
 * wrapped in a PES reader, and null is returned for types it does not handle or that a flag
 * disables. The flags bitmask is tested with isSet: several bits turn off a reader, bits 1 and 8
 * configure the H.264 reader, and bit 32 makes caption formats come from the stored list instead
 * of the stream. For the video types, parseCaptionFormats reads caption_service_descriptor entries
 * from the ES info and turns each service into a CEA-608 or CEA-708 Format for the caption sink.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptionPayloadReaderFactory implements PayloadReader.Factory {
    /**
     * Bitmask read through isSet; each stream type case below tests only the bits it needs.
     */
    public final int flags;

    /**
     * Caption formats used when the descriptors declare no caption services, and always when bit
     * 32 is set.
     */
    public final List<Format> formats;

    public CaptionPayloadReaderFactory(int flags) {
        // Defaults to a single CEA-608 caption format.
        this(flags, Collections.singletonList(Format.o(null, "application/cea-608", 0, null, null)));
    }

    public CaptionPayloadReaderFactory(int flags, List<Format> formats) {
        this.flags = flags;
        this.formats = formats;
    }

    @Override
    public SparseArray<PayloadReader> createInitialPayloadReaders() {
        // Returns an empty map, so no reader is set up before the stream types are seen.
        return new SparseArray<>();
    }

    @Override
    public PayloadReader createPayloadReader(int streamType, PayloadReader.EsInfo esInfo) {
        switch (streamType) {
            case 2:
                // Type 2 feeds its user data to a caption sink built from the descriptor caption
                // formats.
                return new PesStreamReader(new H262StreamReader(new UserDataSink(parseCaptionFormats(esInfo))));
            case 3:
            case 4:
                return new PesStreamReader(new MpegAudioStreamReader(esInfo.language));
            case 15:
                // Bit 2 disables both the ADTS reader for type 15 and the LATM reader for type 17,
                // returning null for them.
                return !isSet(2)
                        ? new PesStreamReader(new AdtsStreamReader(false, esInfo.language))
                        : null;
            case 17:
                return !isSet(2)
                        ? new PesStreamReader(new LatmStreamReader(esInfo.language))
                        : null;
            case 21:
                return new PesStreamReader(new Id3StreamReader());
            case 27:
                // Bit 4 disables the H.264 reader for type 27; otherwise bits 1 and 8 are passed
                // to it as its two boolean options.
                return !isSet(4)
                        ? new PesStreamReader(
                        new H264StreamReader(
                                new CeaSink(parseCaptionFormats(esInfo)),
                                isSet(1),
                                isSet(8)))
                        : null;
            case 36:
                return new PesStreamReader(new H265StreamReader(new CeaSink(parseCaptionFormats(esInfo))));
            case 89:
                return new PesStreamReader(new DvbSubtitleStreamReader(esInfo.dvbSubtitleInfos));
            case 130:
                // Type 130 gets a DTS reader only when bit 64 is set; it then falls through and
                // shares type 138's reader.
                if (!isSet(64)) {
                    return null;
                }
                // falls through
            case 138:
                return new PesStreamReader(new DtsStreamReader(esInfo.language));
            case 129:
            case 135:
                return new PesStreamReader(new Ac3StreamReader(esInfo.language));
            case 172:
                return new PesStreamReader(new Ac4StreamReader(esInfo.language));
            case 134:
                // Type 134 is read as sections rather than PES, unless bit 16 disables it.
                return !isSet(16) ? new SectionStreamReader(new SpliceInfoStreamReader()) : null;
            default:
                // Any other stream type gets no reader.
                return null;
        }
    }

    /**
     * Parses caption declarations from {@code esInfo} and returns derived {@link Format sample
     * formats}.
     */
    public final List<Format> parseCaptionFormats(PayloadReader.EsInfo esInfo) {
        // Bit 32 ignores the descriptors and returns the stored list as is.
        if (isSet(32)) {
            return formats;
        }

        ParsableByteArray descriptorBytes = new ParsableByteArray(esInfo.descriptors);
        // The stored list stays the result when no caption_service_descriptor is present.
        List<Format> formats = this.formats;
        // Descriptors follow the transport stream layout of a tag, a length and that many payload
        // bytes; nextDescriptorOffset is computed before the payload is parsed.
        while (descriptorBytes.a() > 0) {
            int descriptorTag = descriptorBytes.q();
            int descriptorLength = descriptorBytes.q();
            int nextDescriptorOffset = descriptorBytes.b + descriptorLength;
            // A fresh list replaces the stored one for each such descriptor, so when several
            // appear only the last one's services are returned.
            if (descriptorTag == 134 /* caption_service_descriptor */) {
                formats = new ArrayList<>();
                // The low five bits give the service count; for example 0xE2 gives 2.
                int numberOfServices = descriptorBytes.q() & 0x1F;
                for (int i = 0; i < numberOfServices; i++) {
                    String language = descriptorBytes.n(3);
                    int captionTypeByte = descriptorBytes.q();
                    // The top bit marks a digital CEA-708 service, whose low six bits become the
                    // accessibility channel. For example, 0x83 gives CEA-708 on channel 3, while
                    // 0x03 gives CEA-608 with channel 1.
                    boolean isDigitalCC = (captionTypeByte & 0x80) != 0;
                    String mimeType;
                    int accessibilityChannel;
                    if (isDigitalCC) {
                        mimeType = "application/cea-708";
                        accessibilityChannel = captionTypeByte & 0x3F;
                    } else {
                        mimeType = "application/cea-608";
                        accessibilityChannel = 1;
                    }
                    byte easyReaderFlagByte = (byte) descriptorBytes.q();
                    descriptorBytes.D(1); // reserved
                    // Only CEA-708 formats carry initialization data: a single byte that is 1 when
                    // bit 0x40 of the flag byte is set and 0 otherwise. CEA-608 formats get null.
                    List<byte[]> initializationData = isDigitalCC
                            ? Collections.singletonList(
                            new byte[]{(byte) ((easyReaderFlagByte & 0x40) != 0 ? 1 : 0)})
                            : null;
                    formats.add(
                            Format.p(
                                    /* id= */ null,
                                    mimeType,
                                    /* codecs= */ null,
                                    Format.NO_VALUE,
                                    /* selectionFlags= */ 0,
                                    language,
                                    accessibilityChannel,
                                    /* drmInitData= */ null,
                                    Format.OFFSET_SAMPLE_RELATIVE,
                                    initializationData));
                }
            }
            // Runs for every descriptor, recognised or not, using the offset computed before its
            // payload was read.
            descriptorBytes.C(nextDescriptorOffset);
        }
        return formats;
    }

    /** Returns whether the flag {@code flag} is set. */
    public final boolean isSet(int flag) {
        // True if any bit of flag is set in flags; every caller passes a single bit.
        return (flag & this.flags) != 0;
    }
}
