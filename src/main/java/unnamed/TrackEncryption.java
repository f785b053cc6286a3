package unnamed;

/** Represents track encryption specifics. */
public final class TrackEncryption {

    /**
     * Whether this track is encrypted.
     */
    public final boolean encrypted;

    /**
     * The protection scheme type. May be null.
     */
    public final String schemeType;

    /**
     * The initialization vector size in bytes.
     */
    public final int perSampleIvSize;

    /**
     * The constant initialization vector, or null.
     */
    public final byte[] constantIv;

    /**
     * Contains sample metadata required by the decoder for reading protected content.
     */
    public final TrackOutput.SampleMetadata cryptoInfo;

    public TrackEncryption(
            boolean encrypted,
            String schemeType,
            int perSampleIvSize,
            byte[] keyId,
            int defaultCryptByteBlock,
            int defaultSkipByteBlock,
            byte[] constantIv) {
        // Exactly one IV source must be given: either a nonzero per-sample IV size, or a constant
        // IV with size 0.
        Assertions.checkArgument((perSampleIvSize == 0) ^ (constantIv == null));
        this.encrypted = encrypted;
        this.schemeType = schemeType;
        this.perSampleIvSize = perSampleIvSize;
        this.constantIv = constantIv;
        // Mode 1 (AES-CTR) unless the scheme is one of the CBC schemes, which use mode 2.
        int cryptoMode = 1;
        // A null or unrecognised scheme keeps mode 1.
        if (schemeType != null) {
            switch (schemeType) {
                case "cenc":
                case "cens":
                    cryptoMode = 1;
                    break;
                case "cbc1":
                case "cbcs":
                    cryptoMode = 2;
                    break;
                default:
                    break;
            }
        }
        // keyId and the default crypt and skip block counts are stored only in cryptoInfo.
        cryptoInfo =
                new TrackOutput.SampleMetadata(
                        cryptoMode, keyId, defaultCryptByteBlock, defaultSkipByteBlock);
    }
}
