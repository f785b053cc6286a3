/*
 * Decodes a subtitle sample into bitmap cues. decodeSubtitle inflates the sample when it looks
 * compressed, then walks sections made of a type byte and a 16-bit length; palette,
 * bitmap-fragment and presentation sections fill the shared PgsDecodeState, and an end section
 * turns that state into a Cue and resets it. State is reset at the start of every call, so a
 * display set never spans two samples. The Inflater is created once and reused.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

public final class PgsSubtitleDecoder extends SimpleSubtitleDecoder {

    /**
     * Views the sample being decoded, or the inflated copy once inflation succeeds.
     */
    public final ParsableByteArray buffer;
    public final ParsableByteArray inflatedBuffer;
    public final PgsDecodeState state;
    /**
     * Created on the first compressed sample and reused by later calls.
     */
    public Inflater inflater;

    public PgsSubtitleDecoder() {
        super("PgsDecoder");
        buffer = new ParsableByteArray();
        inflatedBuffer = new ParsableByteArray();
        state = new PgsDecodeState();
    }

    @Override
    public Subtitle decodeSubtitle(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        // The caller's array is wrapped directly, not copied.
        buffer.data = data;
        buffer.limit = size;
        buffer.position = 0;

        // Initialization for deflate.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 0x78) {
            if (inflater == null) {
                inflater = new Inflater();
            }
            // When inflation fails the original bytes are parsed as they are.
            if (ArrayUtil.inflate(buffer, inflatedBuffer, inflater)) {
                buffer.reset(inflatedBuffer.data, inflatedBuffer.limit);
            }
        }
        state.reset();
        List<Cue> cues = new ArrayList<>();
        // Three bytes is the smallest section header: one type byte plus a two-byte length.
        while (buffer.bytesLeft() >= 3) {
            int bufferLimit = buffer.limit;
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            int nextSectionPosition = buffer.position + sectionLength;
            Cue cue = null;
            // A section running past the data is not parsed; jumping to the limit ends the loop.
            if (nextSectionPosition > bufferLimit) {
                buffer.setPosition(bufferLimit);
            } else {
                if (sectionType != 0x80) {
                    switch (sectionType) {
                        case 0x14: {
                            // Palette: entries of index, Y, Cr, Cb and alpha.
                            if (sectionLength % 5 != 2) {
                                break;
                            }
                            buffer.skipBytes(2);
                            // Clearing first leaves every index not listed in this section as
                            // colour 0, fully transparent.
                            Arrays.fill(state.palette, 0);
                            int entryCount = sectionLength / 5;
                            for (int entry = 0; entry < entryCount; entry++) {
                                int index = buffer.readUnsignedByte();
                                int luma = buffer.readUnsignedByte();
                                int cr = buffer.readUnsignedByte();
                                int cb = buffer.readUnsignedByte();
                                int alpha = buffer.readUnsignedByte();
                                double lumaValue = luma;
                                double crOffset = cr - 128;
                                int red = (int) (1.402 * crOffset + lumaValue);
                                double cbOffset = cb - 128;
                                // Converts with R = Y + 1.402(Cr-128), G = Y - 0.34414(Cb-128) -
                                // 0.71414(Cr-128) and B = Y + 1.772(Cb-128), each passed to
                                // constrainValue with bounds 0 and 255, then packs alpha, red,
                                // green and blue from high byte to low; Y 128, Cr 128, Cb 128 and
                                // alpha 255 give 0xFF808080.
                                state.palette[index] = ArrayUtil.constrainValue(red, 0, 255) << 16 | alpha << 24
                                        | ArrayUtil.constrainValue((int) (lumaValue - 0.34414 * cbOffset - crOffset * 0.71414), 0, 255) << 8
                                        | ArrayUtil.constrainValue((int) (cbOffset * 1.772 + lumaValue), 0, 255);
                            }
                            state.paletteReady = true;
                            break;
                        }
                        case 0x15: {
                            // Bitmap data, possibly split over several sections.
                            if (sectionLength < 4) {
                                break;
                            }
                            buffer.skipBytes(3);
                            boolean isBaseSection = (buffer.readUnsignedByte() & 0x80) != 0;
                            sectionLength -= 4;
                            if (isBaseSection) {
                                // A first fragment also carries a 3-byte total length and 2-byte
                                // width and height, seven bytes in all.
                                if (sectionLength < 7) {
                                    break;
                                }
                                int totalLength = buffer.readUnsignedInt24();
                                if (totalLength < 4) {
                                    break;
                                }
                                state.bitmapWidth = buffer.readUnsignedShort();
                                state.bitmapHeight = buffer.readUnsignedShort();
                                // The total length counts the four width and height bytes, so a
                                // total of 1004 leaves room for 1000 bytes of run-length data.
                                state.buffer.reset(totalLength - 4);
                                sectionLength -= 7;
                            }
                            ParsableByteArray bitmapData = state.buffer;
                            int bitmapPosition = bitmapData.position;
                            int bitmapLimit = bitmapData.limit;
                            // Later fragments append at the current position; bytes beyond the
                            // expected total are not copied and get skipped when the loop moves to
                            // the next section.
                            if (bitmapPosition < bitmapLimit && sectionLength > 0) {
                                int bytesToRead = Math.min(sectionLength, bitmapLimit - bitmapPosition);
                                buffer.readBytes(state.buffer.data, bitmapPosition, bytesToRead);
                                state.buffer.setPosition(bitmapPosition + bytesToRead);
                            }
                            break;
                        }
                        case 0x16:
                            // Presentation composition: video size and bitmap position.
                            if (sectionLength < 19) {
                                break;
                            }
                            state.videoWidth = buffer.readUnsignedShort();
                            state.videoHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            state.positionX = buffer.readUnsignedShort();
                            state.positionY = buffer.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                    cue = null;
                } else {
                    // End of display set: build the cue from the collected sections.
                    if (state.videoWidth != 0 && state.videoHeight != 0 && state.bitmapWidth != 0 && state.bitmapHeight != 0) {
                        ParsableByteArray bitmapData = state.buffer;
                        int bitmapLimit = bitmapData.limit;
                        if (bitmapLimit != 0 && bitmapData.position == bitmapLimit && state.paletteReady) {
                            bitmapData.setPosition(0);
                            int pixelCount = state.bitmapWidth * state.bitmapHeight;
                            int[] argbBitmapData = new int[pixelCount];
                            int pixelIndex = 0;
                            while (pixelIndex < pixelCount) {
                                // A non-zero byte is one pixel of that palette colour; a zero
                                // starts an escape whose next byte holds the run flags.
                                int colorIndex = state.buffer.readUnsignedByte();
                                int nextPixelIndex;
                                if (colorIndex != 0) {
                                    nextPixelIndex = pixelIndex + 1;
                                    argbBitmapData[pixelIndex] = state.palette[colorIndex];
                                } else {
                                    int switchBits = state.buffer.readUnsignedByte();
                                    // A zero flag byte writes no pixels and decoding carries on
                                    // with the next byte.
                                    if (switchBits == 0) {
                                        continue;
                                    }
                                    // Bit 0x40 selects a 14-bit length from the low six bits and
                                    // the next byte, otherwise the low six bits alone; bit 0x80
                                    // takes the colour from a following palette index, otherwise
                                    // colour 0. For 00 83 07 the run is 3 pixels of palette[7];
                                    // for 00 45 10 it is 0x510 = 1296 pixels of colour 0.
                                    int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : (switchBits & 0x3f) << 8 | state.buffer.readUnsignedByte();
                                    int color = (switchBits & 0x80) == 0 ? 0 : state.palette[state.buffer.readUnsignedByte()];
                                    // Runs are clipped at the pixel count, so a long run never
                                    // writes past the array.
                                    nextPixelIndex = Math.min(runLength + pixelIndex, pixelCount);
                                    Arrays.fill(argbBitmapData, pixelIndex, nextPixelIndex, color);
                                }
                                pixelIndex = nextPixelIndex;
                            }
                            Bitmap bitmap = Bitmap.createBitmap(argbBitmapData, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
                            float planeWidth;
                            float planeHeight;
                            // Position and size become fractions of the video: a 1920x1080 video
                            // with position 480,900 and a 960x120 bitmap gives 0.25, 0.833, 0.5
                            // and 0.111.
                            cue = new Cue(bitmap, state.positionX / (planeWidth = state.videoWidth), 0,
                                    state.positionY / (planeHeight = state.videoHeight), 0,
                                    state.bitmapWidth / planeWidth, state.bitmapHeight / planeHeight);
                        } else {
                            cue = null;
                        }
                    } else {
                        cue = null;
                    }
                    // Resetting after every end section keeps one display set's sections out of
                    // the next.
                    state.reset();
                }
                // Jumping to the computed end skips any bytes a case did not read, keeping the
                // walk aligned on section headers.
                buffer.setPosition(nextSectionPosition);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // Only end sections add cues, so a sample without one decodes to an empty list.
        return new StaticCueSource(Collections.unmodifiableList(cues));
    }

    /**
     * Collects the sections of one display set until an end section consumes them.
     */
    public static final class PgsDecodeState {
        public final ParsableByteArray buffer;
        public final int[] palette;
        public int videoWidth;
        public int videoHeight;
        public int positionX;
        public int positionY;
        public int bitmapWidth;
        public int bitmapHeight;
        public boolean paletteReady;

        public PgsDecodeState() {
            buffer = new ParsableByteArray();
            // 256 entries cover every one-byte palette index.
            palette = new int[256];
        }

        public void reset() {
            videoWidth = 0;
            videoHeight = 0;
            positionX = 0;
            positionY = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;
            // Empties the bitmap buffer so the fill checks for the next bitmap start from zero.
            buffer.reset(0);
            paletteReady = false;
        }
    }
}
