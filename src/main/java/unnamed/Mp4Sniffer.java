/*
 * Decides whether a stream looks like MP4 by peeking box headers from the start, within the first
 * 4096 bytes or the whole stream if it is shorter. It returns true only when an ftyp box lists a
 * compatible brand and the presence of a moof or mvex box matches fragmentedExpected. A malformed
 * size or an ftyp box without a compatible brand returns false at once.
 */
package unnamed;

import java.io.IOException;

public final class Mp4Sniffer {

    /**
     * Brand codes compared with each four-byte ftyp entry, in addition to any brand whose top
     * three bytes match the 3gp prefix.
     */
    public static final int[] COMPATIBLE_BRANDS = new int[]{
            1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1635148593, 1752589105, 1751479857,
            1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646,
            1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153};

    public static boolean sniff(BufferedStreamReader bufferedStreamReader, boolean fragmentedExpected) throws IOException, InterruptedException {
        long length = bufferedStreamReader.streamLength;
        int bytesToSearch = (int) (length != -1 && length <= 4096 ? length : 4096);
        ParsableByteArray parsableByteArray = new ParsableByteArray(64);
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented = false;
        while (bytesSearched < bytesToSearch) {
            int headerSize = 8;
            parsableByteArray.reset(8);
            bufferedStreamReader.peekFully(parsableByteArray.data, 0, 8, false);
            long atomSize = parsableByteArray.readUnsignedInt();
            int atomType = parsableByteArray.readInt();
            // Size 1 means a 64-bit size follows the type, making the header 16 bytes. Size 0
            // means the box runs to the end of a stream of known length; at position 100 of 1000
            // bytes the size becomes 908.
            if (atomSize == 1) {
                headerSize = 16;
                bufferedStreamReader.peekFully(parsableByteArray.data, 8, 8, false);
                parsableByteArray.setLimit(headerSize);
                atomSize = parsableByteArray.readUnsignedLongToLong();
            } else {
                if (atomSize == 0) {
                    long endPosition = bufferedStreamReader.streamLength;
                    if (endPosition != -1) {
                        atomSize = (endPosition - bufferedStreamReader.getPosition()) + 8;
                    }
                }
            }
            // A size smaller than its header fails the sniff, and so does a size 0 left unresolved
            // because the length is unknown.
            if (atomSize < headerSize) {
                return false;
            }
            bytesSearched += headerSize;
            // "moov"
            if (atomType == 1836019574) {
                // The children of the moov box are scanned too: the window grows by its size,
                // capped at the stream length, and its body is not skipped.
                bytesToSearch += (int) atomSize;
                if (length != -1 && bytesToSearch > length) {
                    bytesToSearch = (int) length;
                }
                continue;
            }
            // "moof" or "mvex"
            if (atomType == 1836019558 || atomType == 1836475768) {
                isFragmented = true;
                break;
            }
            // A box that reaches past the window ends the scan without being read.
            if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
                break;
            }
            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            // "ftyp"
            if (atomType == 1718909296) {
                // The ftyp body needs at least 8 bytes, for the major brand and minor version.
                // Entries are read in 4-byte steps with index 1 skipped, so a 16-byte body checks
                // the major brand and two compatible brands; the first match stops the loop.
                if (atomDataSize < 8) {
                    return false;
                }
                parsableByteArray.reset(atomDataSize);
                bufferedStreamReader.peekFully(parsableByteArray.data, 0, atomDataSize, false);
                int brandsCount = atomDataSize / 4;
                for (int i = 0; i < brandsCount; i++) {
                    if (i == 1) {
                        // the minor version is not a brand
                        parsableByteArray.skipBytes(4);
                    } else {
                        int brand = parsableByteArray.readInt();
                        // every "3gp" brand is compatible
                        boolean compatible = (brand >>> 8) == 3368816;
                        if (!compatible) {
                            for (int compatibleBrand : COMPATIBLE_BRANDS) {
                                if (compatibleBrand == brand) {
                                    compatible = true;
                                    break;
                                }
                            }
                        }
                        if (compatible) {
                            foundGoodFileType = true;
                            break;
                        }
                    }
                }
                if (!foundGoodFileType) {
                    return false;
                }
            } else if (atomDataSize != 0) {
                // Other boxes are passed over by their body size, so the next peek lands on the
                // following header.
                bufferedStreamReader.readFullyBuffered(atomDataSize, false);
            }
        }
        return foundGoodFileType && fragmentedExpected == isFragmented;
    }
}
