/*
 * Decodes run-length coded subtitle pixel data and colour lookup tables from a bit stream and
 * draws the result onto a Canvas. parseClutDefinition builds three colour tables of 4, 16 and 256
 * entries from a definition segment, starting from defaults. parseObjectData splits an object
 * segment into top and bottom field byte arrays. renderPixelData walks one field's sub-blocks and
 * draws each run as a rectangle one row high. An instance holds the paints, a canvas, a default
 * display definition, a default colour table set, and a SubtitleState whose sparse arrays are
 * keyed by id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseArray;

public final class SubtitleDecoder {

    /**
     * Default map for 2-bit codes at depth 2, used until a 0x20 map segment appears in the same
     * data passed to renderPixelData.
     */
    public static final byte[] defaultClutMap2 = new byte[]{0, 7, 8, 15};
    /**
     * Default map for 2-bit codes at depth 3, used until a 0x21 map segment appears in the same
     * data.
     */
    public static final byte[] defaultClutMap3 = new byte[]{0, 119, -120, -1};
    /**
     * Default map for 4-bit codes at depth 3, used until a 0x22 map segment appears in the same
     * data.
     */
    public static final byte[] defaultClutMap4 = new byte[]{0, 17, 34, 51, 68, 85, 102, 119, -120, -103, -86, -69, -52, -35, -18, -1};

    /**
     * Components are shifted and ORed without masking, so each must already be in 0–255 or it
     * spills into neighbouring channels. Example: argb(255, 255, 0, 0) gives 0xFFFF0000.
     */
    public static int argb(int alpha, int red, int green, int blue) {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * Reads `from` values, each `to` bits wide, and truncates each one to a byte. Example:
     * readBits(4, 8, r) consumes 32 bits into four bytes. Values above 127 become negative bytes,
     * which is why callers mask with 0xFF when looking them up.
     */
    public static byte[] readBits(int from, int to, BitReader reader) {
        byte[] value = new byte[from];
        for (int i = 0; i < from; ++i)
            value[i] = (byte) reader.readBits(to);
        return value;
    }

    /**
     * data holds one field; x and y give where its first run is drawn, and depth chooses the
     * code-to-colour map. With a null paint the runs are decoded and x still advances, but nothing
     * is drawn. The loop stops only when no bits remain; an unknown segment type consumes just its
     * 8-bit type byte.
     */
    public static void renderPixelData(byte[] data, int[] clut, int depth, int x, int y, Paint paint, Canvas canvas) {
        BitReader reader = new BitReader(data);
        int startX = x;
        // Maps start null on every call, so a map table only affects code strings that follow it
        // within the same data.
        byte[] map2To4 = null, map2To8 = null, map4To8 = null;

        while (reader.bitsLeft() != 0) {
            int segmentType = reader.readBits(8);

            switch (segmentType) {
                case 0x10: { // 2-bit pixel code string

                    byte[] map = null;

                    // At depth 3 a 2-bit code goes through a 4-entry map to an 8-bit index, and at
                    // depth 2 it goes to a 4-bit index. At any other depth the map stays null and
                    // the code indexes the table directly.
                    if (depth == 3)
                        map = map2To8 == null ? defaultClutMap3 : map2To8;
                    else if (depth == 2)
                        map = map2To4 == null ? defaultClutMap2 : map2To4;

                    boolean endOfLine = false;

                    do {
                        // A non-zero code is one pixel of that code; only code 0 escapes into the
                        // run-length forms below.
                        int pixel = reader.readBits(0x02), length = 0x01;

                        switch (pixel) {
                            case 0x00:
                                // Worked example: bits 00 1 011 10 read pixel 0, switch 1, then
                                // length 3+3=6 and pixel 2, giving six pixels of code 2.
                                if (!reader.readBoolean()) { // Switch-1
                                    // A set second switch means a single pixel of code 0.
                                    if (reader.readBoolean()) { // Switch-2
                                        length = 0x01;
                                    } else {
                                        switch (reader.readBits(0x02)) { // Switch-3
                                            case 0x00:
                                                // A zero length is the end-of-string marker: nothing
                                                // is drawn and the do-loop exits.
                                                length = 0x00;
                                                endOfLine = true;
                                                break;

                                            case 0x01:
                                                // Two pixels of code 0, since pixel keeps its value
                                                // of 0.
                                                length = 0x02;
                                                break;

                                            case 0x02:
                                                length = 0x0C + reader.readBits(0x04); // Length is 12-27
                                                pixel = reader.readBits(0x02);
                                                break;

                                            case 0x03:
                                                length = 0x1D + reader.readBits(0x08); // Length is 29-284
                                                pixel = reader.readBits(0x02);
                                                break;
                                        }
                                    }
                                } else {
                                    length = 0x03 + reader.readBits(0x03); // Length is 3-10
                                    pixel = reader.readBits(0x02);
                                }
                                break;
                        }

                        // Zero-length runs are skipped. A mapped byte is masked with 0xFF to undo
                        // sign extension, and a code past the table's end is not drawn.
                        if (length != 0 && paint != null) {
                            if (map != null)
                                pixel = map[pixel] & 0xFF;

                            if (pixel < clut.length) {
                                paint.setColor(clut[pixel]);
                                canvas.drawRect(x, y, x + length, y + 1, paint);
                            }
                        }

                        // x advances even when a run was not drawn, so the runs after it keep
                        // their positions.
                        x += length;
                    } while (!endOfLine);

                    // Code strings end on a byte boundary, so the reader aligns before the next
                    // 8-bit segment type is read.
                    reader.alignToByte();
                }
                break;

                case 0x20: // 2-bit to 4-bit map table
                    // Each table replaces the default for later strings in this call: four 4-bit
                    // entries for 0x20, four 8-bit entries for 0x21 and sixteen 8-bit entries for
                    // 0x22.
                    map2To4 = readBits(0x04, 0x04, reader);
                    break;

                case 0x21: // 2-bit to 8-bit map table
                    map2To8 = readBits(0x04, 0x08, reader);
                    break;

                case 0x22: // 4-bit to 8-bit map table
                    map4To8 = readBits(0x10, 0x08, reader);
                    break;

                case 0x11: { // 4-bit pixel code string

                    byte[] map = null;

                    if (depth == 3)
                        map = map4To8 == null ? defaultClutMap4 : map4To8;

                    boolean endOfLine = false;

                    do {
                        // A non-zero code is one pixel of that code; code 0 introduces a run form.
                        int pixel = reader.readBits(0x04), length = 0x01;

                        switch (pixel) {
                            case 0x00:
                                if (!reader.readBoolean()) { // Switch-1
                                    // Example: 0000 0 101 gives length 5+2=7 pixels of code 0,
                                    // while 0000 0 000 ends the string.
                                    length = reader.readBits(0x03);

                                    if (length != 0)
                                        length += 0x02;
                                    else
                                        endOfLine = true;
                                } else {
                                    if (!reader.readBoolean()) { // Switch-2
                                        // Example: 0000 1 0 10 1010 gives length 4+2=6 pixels of
                                        // code 10.
                                        length = 0x04 + reader.readBits(0x02); // Length is 4-7
                                        pixel = reader.readBits(0x04);
                                    } else {
                                        // A third-switch value of 0 matches no case, so length
                                        // stays 1 and pixel stays 0: one pixel of code 0.
                                        switch (reader.readBits(0x02)) { // Switch-3
                                            case 0x01:
                                                // Two pixels of code 0.
                                                length = 0x02;
                                                break;

                                            case 0x02:
                                                length = 0x09 + reader.readBits(0x04); // Length is 9-24
                                                pixel = reader.readBits(0x04);
                                                break;

                                            case 0x03:
                                                length = 0x19 + reader.readBits(0x08); // Length is 25-280
                                                pixel = reader.readBits(0x04);
                                                break;
                                        }
                                    }
                                }
                                break;
                        }

                        if (length != 0 && paint != null) {
                            if (map != null)
                                pixel = map[pixel] & 0xFF;

                            if (pixel < clut.length) {
                                paint.setColor(clut[pixel]);
                                canvas.drawRect(x, y, x + length, y + 1, paint);
                            }
                        }

                        x += length;
                    } while (!endOfLine);

                    reader.alignToByte();
                }
                break;

                case 0x12: { // 8-bit pixel code string
                    boolean endOfLine = false;

                    do {
                        // 8-bit codes are never remapped and index the table directly.
                        int pixel = reader.readBits(0x08), length = 0x01;

                        if (pixel == 0x00) // Escape code: a switch bit and a run length follow
                        {
                            if (!reader.readBoolean()) { // Switch-1
                                // A cleared switch gives a 7-bit run of code 0; a zero run ends
                                // the string.
                                if ((length = reader.readBits(0x07)) == 0)
                                    endOfLine = true;
                            } else {
                                // Example: 00000000 1 0000101 00101010 gives five pixels of code
                                // 42. A zero length here draws nothing but does not end the
                                // string.
                                length = reader.readBits(0x07);
                                pixel = reader.readBits(0x08);
                            }
                        }

                        if (length != 0 && paint != null && pixel < clut.length) {
                            paint.setColor(clut[pixel]);
                            canvas.drawRect(x, y, x + length, y + 1, paint);
                        }

                        x += length;
                    } while (!endOfLine);
                }
                break;

                case 0xF0: { // End of line: next line of the same field
                    // x returns to the start column. y moves down two canvas rows, leaving the row
                    // between them untouched by this call.
                    x = startX;
                    y += 2;
                }
                break;
            }
        }
    }

    /**
     * length is the segment's byte count; the id byte and one skipped byte use the first two of
     * them. Entries are then read until the count runs out, each taking 4 or 6 bytes. The tables
     * start from the defaults, so any entry not redefined keeps its default colour.
     */
    public static ClutDefinition parseClutDefinition(BitReader reader, int length) {
        int clutId = reader.readBits(8);
        reader.skipBits(8);
        length -= 2;

        int[] clut2Bit = new int[]{0x00, -1, -16777216, -8421505};
        int[] clut4Bit = createDefaultClut4();
        int[] clut8Bit = createDefaultClut8();

        while (length > 0) {
            int clutEntryId = reader.readBits(8);
            int clutFlag = reader.readBits(8);
            length -= 2;
            // Bit 0x80 selects the 2-bit table, otherwise bit 0x40 selects the 4-bit table,
            // otherwise the 8-bit table is used; each entry writes into one table only.
            int cluts[] = (clutFlag & 0b10000000) != 0 ? clut2Bit : ((clutFlag & 0b01000000) != 0 ? clut4Bit : clut8Bit);
            int y, cr, cb, opacity;

            // With the full-range bit set, the entry holds four 8-bit values, making 6 bytes in
            // all. Otherwise 6, 4, 4 and 2 bits are packed into 2 bytes and shifted up to 8-bit
            // scale. Example: packed Y 63 becomes 252 and opacity 3 becomes 192.
            if ((clutFlag & 0x01) != 0) {
                y = reader.readBits(8);
                cr = reader.readBits(8);
                cb = reader.readBits(8);
                opacity = reader.readBits(8);
                length -= 4;
            } else {
                y = reader.readBits(6) << 2;
                cr = reader.readBits(4) << 4;
                cb = reader.readBits(4) << 4;
                opacity = reader.readBits(2) << 6;
                length -= 2;
            }

            // A Y of 0 forces a fully transparent entry: chroma is neutralised and opacity 255
            // turns into alpha 0 below.
            if (y == 0) {
                cr = 0;
                cb = 0;
                opacity = 255;
            }

            // Converts YCrCb to RGB, then clamps each channel to 0–255 below. Example: y=128 with
            // cr=cb=128 gives grey (128, 128, 128).
            int red = (int) (y + 1.402 * (cr - 128));
            int green = (int) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
            int blue = (int) (y + 1.772 * (cb - 128));
            // Opacity is inverted: a stored 0 gives alpha 255 and a stored 255 gives alpha 0.
            int alpha = 255 - (opacity & 0xff);

            // Ids beyond the chosen table's size are dropped; for example, id 5 aimed at the
            // 4-entry 2-bit table is ignored.
            if (clutEntryId < cluts.length)
                cluts[clutEntryId] = argb(
                        (byte) alpha,
                        ArrayUtil.clamp(red, 0, 255),
                        ArrayUtil.clamp(green, 0, 255),
                        ArrayUtil.clamp(blue, 0, 255));
        }

        return new ClutDefinition(clutId, clut2Bit, clut4Bit, clut8Bit);
    }

    /**
     * Index 0 stays 0. For indexes 1–7, bits 0, 1 and 2 switch full red, green and blue on;
     * indexes 8–15 use the same bits at 127. Example: 3 gives 0xFFFFFF00 and 9 gives 0xFF7F0000.
     */
    public static int[] createDefaultClut4() {
        int[] clut4Bit = new int[0x10];
        clut4Bit[0] = 0;

        for (int i = 1; i < 0x10; ++i) {
            if (i < 8)
                clut4Bit[i] = argb(255, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0, (i & 4) != 0 ? 255 : 0);
            else
                clut4Bit[i] = argb(255,
                        (i & 1) != 0 ? 127 : 0,
                        (i & 2) != 0 ? 127 : 0,
                        (i & 4) != 0 ? 127 : 0);
        }

        return clut4Bit;
    }

    /**
     * Below 8, entries use alpha 63 and full primaries. Above that, bits 0x80 and 0x08 pick one of
     * four brightness and alpha schemes, while bits 0x01/0x10 add to red, 0x02/0x20 to green and
     * 0x04/0x40 to blue. Example: 0x11 has (i & 0x88) == 0 and gets red 85+170=255 at alpha 255.
     */
    public static int[] createDefaultClut8() {
        int[] clut8Bit = new int[256];
        clut8Bit[0] = 0;

        for (int i = 0; i < 256; ++i) {
            if (i < 8)
                clut8Bit[i] = argb(63, (i & 1) != 0 ? 255 : 0, (i & 2) != 0 ? 255 : 0, (i & 4) != 0 ? 255 : 0);
            else {
                switch (i & 0x88) {
                    case 0x00:
                        clut8Bit[i] = argb(255,
                                ((i & 0x01) != 0 ? 85 : 0) + ((i & 0x10) != 0 ? 170 : 0),
                                ((i & 0x02) != 0 ? 85 : 0) + ((i & 0x20) != 0 ? 170 : 0),
                                ((i & 0x04) != 0 ? 85 : 0) + ((i & 0x40) != 0 ? 170 : 0));
                        break;

                    case 0x08:
                        clut8Bit[i] = argb(127,
                                ((i & 0x01) != 0 ? 85 : 0) + ((i & 0x10) != 0 ? 170 : 0),
                                ((i & 0x02) != 0 ? 85 : 0) + ((i & 0x20) != 0 ? 170 : 0),
                                ((i & 0x04) != 0 ? 85 : 0) + ((i & 0x40) != 0 ? 170 : 0));
                        break;

                    case 0x80:
                        clut8Bit[i] = argb(255,
                                127 + ((i & 0x01) != 0 ? 43 : 0) + ((i & 0x10) != 0 ? 85 : 0),
                                127 + ((i & 0x02) != 0 ? 43 : 0) + ((i & 0x20) != 0 ? 85 : 0),
                                127 + ((i & 0x04) != 0 ? 43 : 0) + ((i & 0x40) != 0 ? 85 : 0));
                        break;

                    case 0x88:
                        clut8Bit[i] = argb(255,
                                ((i & 0x01) != 0 ? 43 : 0) + ((i & 0x10) != 0 ? 85 : 0),
                                ((i & 0x02) != 0 ? 43 : 0) + ((i & 0x20) != 0 ? 85 : 0),
                                ((i & 0x04) != 0 ? 43 : 0) + ((i & 0x40) != 0 ? 85 : 0));
                        break;
                }
            }
        }

        return clut8Bit;
    }

    /**
     * Reads a 16-bit id, 4 skipped bits, a 2-bit coding method, the non-modifying colour flag and
     * 1 skipped bit. Method 1 skips an 8-bit count times 16 bits and leaves both arrays null.
     * Method 0 reads two 16-bit lengths and then the bytes. Any other method leaves both arrays
     * null.
     */
    public static ObjectData parseObjectData(BitReader reader) {
        int objectId = reader.readBits(16);
        reader.skipBits(4);
        int codingMethod = reader.readBits(2);
        boolean nonModifyingColor = reader.readBoolean();
        reader.skipBits(1);
        byte[] topFieldData = null;
        byte[] bottomFieldData = null;

        if (codingMethod == 1)
            reader.skipBits(reader.readBits(8) * 16);
        else if (codingMethod == 0) {
            int topFieldDataLength = reader.readBits(16);
            int bottomFieldDataLength = reader.readBits(16);

            if (topFieldDataLength > 0) {
                topFieldData = new byte[topFieldDataLength];
                reader.readBytes(topFieldData, 0, topFieldDataLength);
            }

            // A zero bottom length makes the bottom field share the top field's array; if both
            // lengths are zero, both stay null.
            if (bottomFieldDataLength > 0) {
                bottomFieldData = new byte[bottomFieldDataLength];
                reader.readBytes(bottomFieldData, 0, bottomFieldDataLength);
            } else
                bottomFieldData = topFieldData;
        }

        return new ObjectData(objectId, nonModifyingColor, topFieldData, bottomFieldData);
    }

    /**
     * Not assigned by the constructor, so it is null until set elsewhere.
     */
    public Bitmap bitmap;
    public final SubtitleState subtitleState;
    public final DisplayDefinition displayDefinition;
    public final ClutDefinition clutDefinition;
    public final Canvas canvas;
    /**
     * srcPaint replaces destination pixels, alpha included, while dstOverPaint draws only beneath
     * content already on the canvas.
     */
    public final Paint srcPaint, dstOverPaint;

    public SubtitleDecoder(int subtitlePageId, int composition) {
        srcPaint = new Paint();
        srcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        srcPaint.setPathEffect(null);
        dstOverPaint = new Paint();
        dstOverPaint.setStyle(Paint.Style.FILL);
        dstOverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        dstOverPaint.setPathEffect(null);
        canvas = new Canvas();
        // Arguments run width, height, minX, maxX, minY, maxY, so the window spans the whole
        // display resolution.
        displayDefinition = new DisplayDefinition(0x2CF, 0x23F, 0, 0x2CF, 0, 0x23F);
        // The inline 2-bit table has the same values that parseClutDefinition starts from, so this
        // default equals a definition that redefines nothing.
        clutDefinition = new ClutDefinition(0, new int[]{0, -1, -16777216, -8421505}, createDefaultClut4(), createDefaultClut8());
        subtitleState = new SubtitleState(subtitlePageId, composition);
    }

    /**
     * Holds the three colour tables for one id; the arrays are stored as given, so changes to them
     * are seen through this object.
     */
    public static final class ClutDefinition {
        public final int clutId;
        public final int[] colors2Bit, colors4Bit, colors8Bit;

        public ClutDefinition(int clutId, int[] colors2Bit, int[] colors4Bit, int[] colors8Bit) {
            this.clutId = clutId;
            this.colors2Bit = colors2Bit;
            this.colors4Bit = colors4Bit;
            this.colors8Bit = colors8Bit;
        }
    }

    /**
     * Either field array may be null, and the bottom array may be the same instance as the top
     * one.
     */
    public static final class ObjectData {
        public final byte[] topFieldData, bottomFieldData;
        public final int objectId;
        public final boolean nonModifyingColor;

        public ObjectData(int objectId, boolean nonModifyingColor, byte[] topFieldData, byte[] bottomFieldData) {
            this.objectId = objectId;
            this.nonModifyingColor = nonModifyingColor;
            this.topFieldData = topFieldData;
            this.bottomFieldData = bottomFieldData;
        }
    }

    /**
     * The constructor takes the window bounds as minX, maxX, minY, maxY, which is not the order
     * the fields are declared in.
     */
    public static final class DisplayDefinition {

        public final int displayWidth, displayHeight;

        public final int windowMinX, windowMinY;
        public final int windowMaxX, windowMaxY;

        public DisplayDefinition(int resolutionX, int resolutionY, int windowMinX, int windowMaxX, int windowMinY, int windowMaxY) {
            this.displayWidth = resolutionX;
            this.displayHeight = resolutionY;
            this.windowMinX = windowMinX;
            this.windowMaxX = windowMaxX;
            this.windowMinY = windowMinY;
            this.windowMaxY = windowMaxY;
        }
    }

    /**
     * Position of a region together with its objects, keyed by id in a SparseArray.
     */
    public static final class Region {
        public final int horizontalAddress, verticalAddress;
        public final SparseArray<RegionObject> regionObjects;

        public Region(int compositionId, int horizontalAddress, int verticalAddress, SparseArray<RegionObject> regionObjects) {
            this.horizontalAddress = horizontalAddress;
            this.verticalAddress = verticalAddress;
            this.regionObjects = regionObjects;
        }
    }

    public static final class RegionComposition {
        public final int regionId;
        public final int backgroundPixelCode;
        public final int width, height, levelOfCompatibility, reservedPixelDepth;
        public final int clutId, channelDepth;
        public final boolean fillFlag;

        public final SparseArray<ObjectOrigin> objects;

        public RegionComposition(int regionId, boolean fillFlag, int width, int height, int depth, int levelOfCompatibility,
                                 int channelDepth, int clutId, int backgroundPixelCode, int reservedPixelDepth, SparseArray<ObjectOrigin> objects) {
            this.regionId = regionId;
            this.fillFlag = fillFlag;
            this.width = width;
            this.height = height;
            this.levelOfCompatibility = levelOfCompatibility;
            this.channelDepth = channelDepth;
            this.clutId = clutId;
            this.backgroundPixelCode = backgroundPixelCode;
            this.reservedPixelDepth = reservedPixelDepth;
            this.objects = objects;
        }
    }

    public static final class RegionObject {
        public final int objectId, objectType;

        public RegionObject(int objectId, int objectType) {
            this.objectId = objectId;
            this.objectType = objectType;
        }
    }

    /**
     * Decoding state for one page id and its ancillary id, with separate sparse arrays of colour
     * tables and object data for each. displayDefinition and pageComposition stay null until
     * assigned.
     */
    public static final class SubtitleState {
        public final int pageId, ancillaryPageId;
        public final SparseArray<RegionComposition> regions;

        public final SparseArray<ClutDefinition> clutDefinitions, ancillaryClutDefinitions;
        public final SparseArray<ObjectData> objectData, ancillaryObjectData;

        public DisplayDefinition displayDefinition;
        public Region pageComposition;

        public SubtitleState(int pageId, int composition) {
            this.pageId = pageId;
            ancillaryPageId = composition;
            regions = new SparseArray<>();
            clutDefinitions = new SparseArray<>();
            objectData = new SparseArray<>();
            ancillaryClutDefinitions = new SparseArray<>();
            ancillaryObjectData = new SparseArray<>();
        }
    }

    /**
     * Only the object's x and y coordinates are kept.
     */
    public static final class ObjectOrigin {
        public final int objectX, objectY;

        public ObjectOrigin(int horizontalAddress, int verticalAddress, int objectX, int objectY, int foregroundPixelCode, int backgroundPixelCode) {
            this.objectX = objectX;
            this.objectY = objectY;
        }
    }
}
