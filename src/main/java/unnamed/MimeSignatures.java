package unnamed;

/**
 * Known leading bytes of common file formats, for telling a download's type from its first 14
 * bytes when the server gave none (or a generic one). A byte matches when it equals the pattern
 * under the mask; a zero mask skips the byte.
 */
public final class MimeSignatures {
    public static MimeSignatures instance;

    /** One format: the mask and pattern of its first bytes, and its mime type. */
    public static final class Signature {
        public final int[] mask;
        public final int[] pattern;
        public final String mimeType;

        public Signature(String mimeType, int[] pattern) {
            this.mimeType = mimeType;
            this.pattern = pattern;
            this.mask = new int[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                mask[i] = pattern[i] < 0 ? 0 : 0xff;
                if (pattern[i] < 0) {
                    pattern[i] = 0;
                }
            }
        }
    }

    /** -1 stands for any byte. */
    private static final int ANY = -1;

    public final Signature[] entries = {
            new Signature("application/pdf", new int[] {'%', 'P', 'D', 'F', '-'}),
            new Signature("image/png", new int[] {0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a}),
            new Signature("image/jpeg", new int[] {0xff, 0xd8, 0xff}),
            new Signature("image/gif", new int[] {'G', 'I', 'F', '8'}),
            new Signature("image/webp", new int[] {'R', 'I', 'F', 'F', ANY, ANY, ANY, ANY, 'W', 'E', 'B', 'P'}),
            new Signature("audio/wav", new int[] {'R', 'I', 'F', 'F', ANY, ANY, ANY, ANY, 'W', 'A', 'V', 'E'}),
            new Signature("video/mp4", new int[] {ANY, ANY, ANY, ANY, 'f', 't', 'y', 'p'}),
            new Signature("video/x-matroska", new int[] {0x1a, 0x45, 0xdf, 0xa3}),
            new Signature("audio/mpeg", new int[] {'I', 'D', '3'}),
            new Signature("audio/ogg", new int[] {'O', 'g', 'g', 'S'}),
            new Signature("audio/flac", new int[] {'f', 'L', 'a', 'C'}),
            new Signature("application/zip", new int[] {'P', 'K', 0x03, 0x04}),
            new Signature("application/gzip", new int[] {0x1f, 0x8b}),
            new Signature("application/x-rar-compressed", new int[] {'R', 'a', 'r', '!', 0x1a, 0x07}),
            new Signature("application/x-7z-compressed", new int[] {'7', 'z', 0xbc, 0xaf, 0x27, 0x1c}),
    };
}
