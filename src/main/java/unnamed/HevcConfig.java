package unnamed;

import java.util.Collections;
import java.util.List;

/** HEVC configuration data. */
public final class HevcConfig {

    /** The size in bytes of the NAL unit length fields. */
    public final int nalUnitLengthSize;
    /** Initialization data containing the HEVC configuration information, or null if there is none. */
    public final List<byte[]> nalUnits;

    public HevcConfig(List<byte[]> list, int nalUnitLengthSize) {
        this.nalUnits = list;
        this.nalUnitLengthSize = nalUnitLengthSize;
    }

    /**
     * Parses the HEVC configuration data contained in the given {@link ParsableByteArray}.
     *
     * @param data A {@link ParsableByteArray} containing the HEVC configuration data.
     */
    public static HevcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skip the fixed-length header fields.
            data.skipBytes(20 + 1);

            // Check the length of NALU sizes.
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;
            // Read the number of NAL unit arrays.
            int numberOfArrays = data.readUnsignedByte();
            int csdSize = 0;
            int csdStartPosition = data.position;
            // The first pass only sizes the output. Each unit takes 4 start-code bytes plus its
            // payload, so units of 10 and 20 bytes need 38.
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1); // array header byte
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    csdSize += 4 + nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // Rewinds to the arrays for the second pass, which copies start code and payload per
            // unit.
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdSize];
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1); // array header byte
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, NalUnitUtil.NAL_START_CODE.length);
                    bufferPosition += NalUnitUtil.NAL_START_CODE.length;
                    System.arraycopy(data.data, data.position, buffer, bufferPosition, nalUnitLength);
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // With no NAL units, the initialization data is null rather than an empty buffer.
            List<byte[]> initializationData = csdSize == 0 ? null : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, lengthSizeMinusOne + 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }

}
