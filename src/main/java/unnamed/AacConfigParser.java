/*
 * Reads an audio-specific config bit stream and returns its sample rate and channel count as a
 * pair. parseAudioSpecificConfig drives one BitReader from the front in stream order: object type,
 * sample rate, channel configuration, an optional extension block, then the further fields, which
 * are read only when withEpConfig is set and are skipped or checked. The static tables turn the
 * indexes it reads into values.
 */
package unnamed;

import android.util.Pair;

public final class AacConfigParser {
    public static final byte[] START_CODE = { 0, 0, 0, 1 };

    /**
     * Indexed by the 4-bit sample-rate index; for example, index 3 gives 48000.
     */
    public static final int[] SAMPLE_RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350 };

    /**
     * Indexed by the 4-bit channel configuration, so all 16 values fit; -1 marks configurations
     * rejected at the end of parsing, and configuration 7 maps to 8 channels.
     */
    public static final int[] CHANNEL_COUNT_TABLE = { 0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    public static int readSampleRate(BitReader r) {
        int index = r.readBits(4);
        // Index 15 means the rate follows as an explicit 24-bit value; indexes 13 and 14 fail the
        // check below.
        if (index == 0xF) {
            return r.readBits(24);
        }
        Checks.checkArgument(index < 13);
        return SAMPLE_RATES[index];
    }

    public static Pair<Integer, Integer> parseAudioSpecificConfig(BitReader r, boolean withEpConfig) throws ParserException {
        int audioObjectType = r.readBits(5);
        // Value 31 escapes to a 6-bit extension, so reading 10 there gives type 42.
        if (audioObjectType == 31) {
            audioObjectType = r.readBits(6) + 32;
        }
        int sampleRate = readSampleRate(r);
        int channelConfiguration = r.readBits(4);
        // For these two types the extension sample rate replaces the first one, and the object
        // type is read again with the same escape.
        if (audioObjectType == 5 || audioObjectType == 29) {
            // Extension audio object type.
            sampleRate = readSampleRate(r);
            audioObjectType = r.readBits(5);
            if (audioObjectType == 31) {
                audioObjectType = r.readBits(6) + 32;
            }
            if (audioObjectType == 22) {
                // The channel configuration is read again for this object type.
                channelConfiguration = r.readBits(4);
            }
        }
        switch (audioObjectType) {
            case 1: case 2: case 3: case 4: case 6: case 7: case 17: case 19: case 20: case 21:
            case 22: case 23:
                break;
            default:
                // Unlisted types fail only when withEpConfig is set; parseConfigBytes passes
                // false, so they are accepted there.
                if (!withEpConfig) {
                    break;
                }
                throw new ParserException("Unsupported audio object type: " + audioObjectType);
        }
        // Fields are consumed in stream order, and skipping a wrong width here would misalign
        // every later read.
        if (withEpConfig) {
            r.skipBits(1); // frameLengthFlag
            boolean dependsOnCoreDecoder = r.readBoolean();
            if (dependsOnCoreDecoder) {
                r.skipBits(14); // coreCoderDelay
            }
            boolean extensionFlag = r.readBoolean();
            // A zero configuration is rejected on this path; without withEpConfig it maps to 0
            // channels instead.
            if (channelConfiguration == 0) {
                throw new UnsupportedOperationException();
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                r.skipBits(3); // layerNr
            }
            if (extensionFlag) {
                if (audioObjectType == 22) {
                    r.skipBits(16); // numOfSubFrame, layer_length
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 ||
                        audioObjectType == 23) {
                    r.skipBits(3); // resilience flags (aacSectionDataResilienceFlag,
                    // aacScalefactorDataResilienceFlag, aacSpectralDataResilienceFlag)
                }
                r.skipBits(1); // condition (extensionFlag3)
            }
            switch (audioObjectType) {
                case 17: case 19: case 20: case 21: case 22: case 23: {
                    // epConfig is read only for these types, and only values 0 and 1 pass.
                    int epConfig = r.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw new ParserException("Unsupported epConfig: " + epConfig);
                    }
                    break;
                }
            }
        }
        // channelConfiguration comes from 4 bits, so it is at most 15 and stays inside the table.
        int channelCount = CHANNEL_COUNT_TABLE[channelConfiguration];
        Checks.checkArgument(channelCount != -1);
        return Pair.create(sampleRate, channelCount);
    }

    public static Pair<Integer, Integer> parseConfigBytes(byte[] configBytes) throws ParserException {
        return parseAudioSpecificConfig(new BitReader(configBytes), false);
    }
}
