/*
 * Finds a byte position for a target timestamp by scanning up to 20000 bytes from input.d for pack
 * start codes. The nested b reuses its jq0 field across calls: it reads the window into it, takes
 * each pack's value through nh0.c, adjusts it with the rq0 and compares the result with the
 * target, remembering the latest pack before the target. The constructor hands a new b, the
 * duration and the input length to ge0.
 */
package unnamed;

import java.io.IOException;

public final class mh0 extends ge0 {

    public mh0(rq0 timestampAdjuster, long durationUs, long inputLength) {
        super(new ge0.b(), new b(timestampAdjuster),
                durationUs, 0L, durationUs + 1L, 0L, inputLength, 188L, 1000);
    }

    // Reads a big-endian int starting at the given offset.
    public static int g(byte[] data, int offset) {
        // Masking with 0xff keeps negative bytes from sign-extending. Example: bytes 00 00 01 BA
        // give high = 1 << 8 = 256, and 256 | 0xBA = 442, the pack start code.
        int high = (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8;
        return data[offset + 3] & 0xff | high;
    }

    public static final class b implements ge0.f {
        public final rq0 a;
        public final jq0 b;

        public b(rq0 timestampAdjuster) {
            this.a = timestampAdjuster;
            this.b = new jq0();
        }

        @Override
        public ge0.e a(ke0 input, long targetTimestampUs)
                throws IOException, InterruptedException {

            // Identify the position to start reading, in terms of both the offset and the timestamp.
            long initialPosition = input.d;
            // Capped at 20000 and smaller when fewer bytes lie between initialPosition and
            // input.c; the cast cannot overflow because the value is at most 20000.
            int read = (int) Math.min(20000L, input.c - initialPosition);

            b.y(read);
            input.e(b.a, 0, read, false);

            final jq0 buffer = this.b;

            int endOfLatestPacketOffset = -1;
            // -9223372036854775807L marks an unset time.
            long startOfLatestPacketTimeUs = -9223372036854775807L;
            int startOfLatestPacketOffset = -1;

            // Four bytes are needed to test for a start code; with fewer left the scan ends.
            while (buffer.a() >= 4) {

                // 442 (0x1BA) is the pack start code.
                if (mh0.g(buffer.a, buffer.b) != 442) {
                    buffer.D(1);
                    continue;
                }

                buffer.D(4);

                // Attempt to read a pack header.
                long scrValue = nh0.c(buffer);
                // When nh0.c returns the unset marker, this pack records no time and the scan goes
                // on.
                if (scrValue != -9223372036854775807L) {
                    long adjustedScrTimeUs = a.b(scrValue);

                    // First pack past the target: with no earlier pack recorded, the result
                    // carries this pack's time and initialPosition; otherwise it carries the
                    // offset of the latest earlier pack.
                    if (adjustedScrTimeUs > targetTimestampUs) {
                        return startOfLatestPacketTimeUs == -9223372036854775807L
                                ? ge0.e.a(adjustedScrTimeUs, initialPosition)
                                : ge0.e.b(initialPosition + startOfLatestPacketOffset);
                    }
                    // Within 100000 of the target the current offset is returned. Example: target
                    // 5000000 and pack time 4950000 give 5050000 > 5000000 and return; 4800000
                    // gives 4900000, so the pack is remembered and scanning continues.
                    if (100000L + adjustedScrTimeUs > targetTimestampUs) {
                        return ge0.e.b(initialPosition + buffer.b);
                    }
                    startOfLatestPacketOffset = buffer.b;
                    startOfLatestPacketTimeUs = adjustedScrTimeUs;
                }
                int oldLimit = buffer.c;
                // The label lets the short system header case leave all nested checks at once
                // after restoring oldLimit.
                skipPacket:
                {
                    if (buffer.a() < 10) {
                        buffer.C(oldLimit);
                    } else {
                        buffer.D(9);
                        // The low three bits of q()'s value give remainingPacketHeaderBytes, so it
                        // ranges from 0 to 7.
                        int remainingPacketHeaderBytes = buffer.q() & 7;

                        if (buffer.a() < remainingPacketHeaderBytes) {
                            buffer.C(oldLimit);
                        } else {
                            buffer.D(remainingPacketHeaderBytes);
                            if (buffer.a() >= 4) {
                                // 443 (0x1BB) is the system header start code.
                                if (mh0.g(buffer.a, buffer.b) == 443) {
                                    buffer.D(4);
                                    int systemHeaderLength = buffer.v();
                                    if (buffer.a() < systemHeaderLength) {
                                        buffer.C(oldLimit);
                                        break skipPacket;
                                    }
                                    buffer.D(systemHeaderLength);
                                }
                                // Skip PES packets until the next pack header, the end code (441, 0x1B9) or a non start code.
                                while (buffer.a() >= 4) {
                                    int nextStartCode = mh0.g(buffer.a, buffer.b);
                                    // A start code begins with bytes 00 00 01, so shifting right
                                    // by 8 yields 1; for example 0x000001E0 >>> 8 = 1, while
                                    // 0x12345678 >>> 8 does not, and the loop stops there.
                                    if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                                        break;
                                    }
                                    buffer.D(4);
                                    if (buffer.a() < 2) {
                                        buffer.C(oldLimit);
                                        break;
                                    }
                                    int bytesToSkip = buffer.v();
                                    // Math.min keeps the new value from going past the buffer's c.
                                    buffer.C(Math.min(buffer.c, buffer.b + bytesToSkip));
                                }
                            } else {
                                buffer.C(oldLimit);
                            }
                        }
                    }
                }
                // Updated after every pack, whether or not a time was recorded for it.
                endOfLatestPacketOffset = buffer.b;
            }

            // If a pack time was recorded, the result carries it and the end of the last scanned
            // pack; with none, ge0.e.d is returned.
            return startOfLatestPacketTimeUs != -9223372036854775807L
                    ? ge0.e.c(startOfLatestPacketTimeUs, initialPosition + endOfLatestPacketOffset)
                    : ge0.e.d;
        }

        @Override
        public void b() {

            b.z(sq0.f);
        }
    }

}
