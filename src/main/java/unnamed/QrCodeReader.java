/*
 * Decodes a QR symbol from a sampled bit matrix into its content. decode first reads the matrix as
 * it stands and, if that throws, retries it as a mirror image and flags a mirrored success on the
 * result. decodeBitMatrix unmasks the grid, reads codewords in the zigzag order while skipping
 * function patterns, splits them into interleaved blocks, corrects each block with Reed-Solomon
 * and passes the joined data bytes to DecodedBitStreamParser.
 */
package unnamed;

import java.util.Map;

public final class QrCodeReader {

    /**
     * A single Reed-Solomon decoder over the QR Galois field, reused for every block of every
     * call.
     */
    public final Decoder2 decoder = new Decoder2(GaloisField.FIELD_256_A);

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        BitMatrixParser parser = new BitMatrixParser(bits);
        // These keep the first attempt's failure so it can be reported if the mirrored retry also
        // fails.
        FormatException formatException = null;
        ChecksumException checksumException = null;
        try {
            return decodeBitMatrix(parser, hints);
        } catch (FormatException e) {
            formatException = e;
        } catch (ChecksumException e) {
            checksumException = e;
        }
        // Second attempt: read the symbol as mirrored
        try {
            parser.remask();
            // Clearing the stored version and format forces the reads below to run again with
            // mirror set.
            parser.parsedVersion = null;
            parser.parsedFormatInfo = null;
            parser.mirror = true;

            parser.readVersion();
            parser.readFormatInformation();
            // The matrix is flipped only after version and format have been read, so the decode
            // that follows reads its codewords from the mirrored grid.
            parser.mirror();

            DecoderResult result = decodeBitMatrix(parser, hints);
            // The BooleanHolder(true) in other marks this result as coming from a mirrored symbol.
            result.other = new BooleanHolder(true);

            return result;
        } catch (FormatException | ChecksumException e) {
            // Report the failure of the first attempt
            if (formatException != null) {
                // The first attempt's exception is preferred over the retry's, so callers learn
                // why the normal orientation failed.
                throw formatException;
            }
            if (checksumException != null) {
                throw checksumException;
            }
            throw e;
        }
    }

    public final DecoderResult decodeBitMatrix(BitMatrixParser parser, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        // Version and format are each read twice; the first pair sets the block layout and EC
        // level, and the second drives unmasking and codeword reading.
        Version2 version = parser.readVersion();
        ErrorCorrectionLevel ecLevel = parser.readFormatInformation().errorCorrectionLevel;

        // Unmask the matrix and read the raw codewords
        FormatInformation formatInfo = parser.readFormatInformation();
        Version2 parsedVersion = parser.readVersion();
        // formatInfo.dataMask is an index into DataMask.values(), so it must fall within the
        // enum's range.
        DataMask dataMask = DataMask.values()[formatInfo.dataMask];
        BitMatrix bitMatrix = parser.bitMatrix;
        int sideSize = bitMatrix.height;
        // Unmasking changes parser.bitMatrix in place, and the reading loop below reads that same
        // matrix.
        dataMask.unmaskBitMatrix(bitMatrix, sideSize);

        // Mark the function patterns, which hold no data
        int dimension = parsedVersion.getDimension();
        BitMatrix functionPattern = new BitMatrix(dimension, dimension);
        // These three regions are the top-left 9x9, top-right 8x9 and bottom-left 9x8 corner
        // areas, i.e. the finder patterns with their separators and format bits.
        functionPattern.setRegion(0, 0, 9, 9);
        functionPattern.setRegion(dimension - 8, 0, 8, 9);
        functionPattern.setRegion(0, dimension - 8, 9, 8);

        int centerCount = parsedVersion.alignmentPatternCenters.length;
        for (int x = 0; x < centerCount; x++) {
            int top = parsedVersion.alignmentPatternCenters[x] - 2;
            for (int y = 0; y < centerCount; y++) {
                // Skips the three alignment positions that overlap finder corners, (0,0), (0,last)
                // and (last,0); with two centers, only pair (1,1) is marked.
                if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                    functionPattern.setRegion(parsedVersion.alignmentPatternCenters[y] - 2, top, 5, 5);
                }
            }
        }

        // These are the row and column 6 timing lines between the finders, each dimension-17
        // modules long.
        functionPattern.setRegion(6, 9, 1, dimension - 17);
        functionPattern.setRegion(9, 6, dimension - 17, 1);
        // From version 7 up, the 6x3 version-information blocks beside the top-right and
        // bottom-left finders are also excluded.
        if (parsedVersion.versionNumber > 6) {
            functionPattern.setRegion(dimension - 11, 0, 3, 6);
            functionPattern.setRegion(0, dimension - 11, 6, 3);
        }

        int totalCodewords = parsedVersion.totalCodewords;
        byte[] codewords = new byte[totalCodewords];
        int resultOffset = 0;
        boolean readingUp = true;
        int bitsRead = 0;
        int currentByte = 0;

        // Read column pairs from right to left, alternating up and down
        for (int x = sideSize - 1; x > 0; x -= 2) {
            // Column 6 holds the vertical timing line, so the pair steps one column left and stays
            // shifted; with side 21, x runs 20, 18, ..., 8, then 5, 3, 1.
            if (x == 6) {
                --x;
            }

            for (int count = 0; count < sideSize; ++count) {
                int y = readingUp ? sideSize - 1 - count : count;

                for (int j = 0; j < 2; ++j) {
                    // Each data module adds one bit, most significant first, and every eighth bit
                    // closes a codeword.
                    if (!functionPattern.get(x - j, y)) {
                        ++bitsRead;
                        currentByte <<= 1;
                        if (parser.bitMatrix.get(x - j, y)) {
                            currentByte |= 1;
                        }

                        if (bitsRead == 8) {
                            codewords[resultOffset] = (byte) currentByte;
                            ++resultOffset;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }

            // The direction flips after each column pair, producing the up-down zigzag.
            readingUp ^= true;
        }

        // A count other than the version's codeword total means the grid was misread.
        if (resultOffset != parsedVersion.totalCodewords) {
            throw FormatException.getFormatInstance();
        }
        // The two version reads must agree on size, or the block split below would not fit.
        if (totalCodewords != version.totalCodewords) {
            throw new IllegalArgumentException();
        }

        // Split the codewords into their interleaved data blocks
        Version2.ECBlocks ecBlocks = version.ecBlocks[ecLevel.ordinal()];
        Version2.ECB[] blocks = ecBlocks.blocks;

        int totalBlocks = 0;
        for (Version2.ECB block : blocks) {
            totalBlocks += block.count;
        }

        DataBlock[] dataBlocks = new DataBlock[totalBlocks];
        int numResultBlocks = 0;
        for (Version2.ECB block : blocks) {
            for (int j = 0; j < block.count; ++j) {
                int numDataCodewords = block.dataCodewords;
                int numBlockCodewords = ecBlocks.ecCodewordsPerBlock + numDataCodewords;
                dataBlocks[numResultBlocks] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
                ++numResultBlocks;
            }
        }

        // Blocks are expected shortest first; scanning back from the end finds the last short
        // block, and any blocks after it are one codeword longer. For lengths [A,A,A+1,A+1], the
        // scan stops at index 1, so longer blocks start at 2.
        int shorterBlocksTotalCodewords = dataBlocks[0].codewords.length;
        int longerBlocksStartAt;
        for (longerBlocksStartAt = totalBlocks - 1; longerBlocksStartAt >= 0
                && dataBlocks[longerBlocksStartAt].codewords.length != shorterBlocksTotalCodewords; --longerBlocksStartAt) {
        }
        longerBlocksStartAt++;

        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecBlocks.ecCodewordsPerBlock;
        int rawCodewordsOffset = 0;
        // Data codewords are interleaved round-robin: the i-th codeword of each block in turn.
        for (int i = 0; i < shorterBlocksNumDataCodewords; ++i) {
            for (int j = 0; j < numResultBlocks; ++j) {
                dataBlocks[j].codewords[i] = codewords[rawCodewordsOffset++];
            }
        }

        for (int j = longerBlocksStartAt; j < numResultBlocks; ++j) {
            // Only the longer blocks take the extra data codeword, placed right after their shared
            // data.
            dataBlocks[j].codewords[shorterBlocksNumDataCodewords] = codewords[rawCodewordsOffset++];
        }

        int blockLength = dataBlocks[0].codewords.length;
        for (int i = shorterBlocksNumDataCodewords; i < blockLength; ++i) {
            for (int j = 0; j < numResultBlocks; ++j) {
                // EC codewords in longer blocks sit one slot further along, past that extra data
                // codeword.
                int offset = j < longerBlocksStartAt ? i : i + 1;
                dataBlocks[j].codewords[offset] = codewords[rawCodewordsOffset++];
            }
        }

        int totalBytes = 0;
        for (int i = 0; i < totalBlocks; ++i) {
            totalBytes += dataBlocks[i].numDataCodewords;
        }

        // Error-correct each block and collect its data bytes
        byte[] resultBytes = new byte[totalBytes];
        int resultBytesOffset = 0;
        for (int i = 0; i < totalBlocks; ++i) {
            DataBlock dataBlock = dataBlocks[i];
            byte[] blockBytes = dataBlock.codewords;
            int numDataCodewords = dataBlock.numDataCodewords;
            int numCodewords = blockBytes.length;
            int[] codewordInts = new int[numCodewords];

            for (int k = 0; k < numCodewords; ++k) {
                // Masking with 0xff turns the signed byte into 0..255 for the field arithmetic.
                codewordInts[k] = blockBytes[k] & 0xff;
            }

            try {
                // Corrects codewordInts in place, given the number of EC codewords; on failure it
                // throws a fresh ChecksumException only when stack traces are enabled, and
                // otherwise the shared instance.
                this.decoder.decode(codewordInts, blockBytes.length - numDataCodewords);
            } catch (ReedSolomonException e) {
                throw ReaderException.isStackTrace ? new ChecksumException() : ChecksumException.INSTANCE;
            }

            // The corrected data bytes are written back before being appended to the result.
            for (int k = 0; k < numDataCodewords; ++k) {
                blockBytes[k] = (byte) codewordInts[k];
            }

            for (int k = 0; k < numDataCodewords; ++k) {
                resultBytes[resultBytesOffset++] = blockBytes[k];
            }
        }

        return DecodedBitStreamParser.decode(resultBytes, version, ecLevel, hints);
    }

}
