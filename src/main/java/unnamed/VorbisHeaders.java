package unnamed;

/**
 * Checks the start of a Vorbis header packet: the header type byte followed by "vorbis".
 */
public final class VorbisHeaders {

    private VorbisHeaders() {}

    /**
     * Reads the seven bytes of the pattern. A short packet, another type or another name gives
     * false when quiet is set, else a ParserException.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray header, boolean quiet)
            throws ParserException {
        if (header.bytesLeft() < 7) {
            if (quiet) {
                return false;
            }
            throw new ParserException("too short header: " + header.bytesLeft());
        }
        if (header.readUnsignedByte() != headerType) {
            if (quiet) {
                return false;
            }
            throw new ParserException("expected header type " + Integer.toHexString(headerType));
        }
        String name = "vorbis";
        for (int i = 0; i < name.length(); i++) {
            if (header.readUnsignedByte() != name.charAt(i)) {
                if (quiet) {
                    return false;
                }
                throw new ParserException("expected characters 'vorbis'");
            }
        }
        return true;
    }
}
