/*
 * Prepares camera JPEGs for saving. parseExif walks the JPEG marker segments to pull out image
 * width, height and orientation. decodeScaled has nativeTransform fill a newly allocated bitmap
 * from the bytes and a rotation. saveScaledImage runs that decode plus JPEG recompression on an
 * AsyncTask and writes the result to a temp file in the cache directory's mini_images folder, then
 * reports onImageSaved or onFailure through a callback cast to FileBrowserFragment.ImageCallback.
 * All temp files share the tmp-cam- prefix, so cleanupTempImages can delete them in the
 * background.
 */
package com.opera.android.utilities;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import unnamed.AppContext;
import unnamed.BitmapAllocator;
import unnamed.FileBrowserFragment;
import unnamed.FileNameUtils;

public class JpegUtils {

    /**
     * A value of -1 in any field means it has not been found yet. parseExif fills the fields, and
     * isComplete turns true once all three are known.
     */
    public static class ExifInfo {

        public int orientation = -1;

        public int width = -1;
        public int height = -1;

        public boolean isComplete() {
            return width >= 0 && height >= 0 && hasOrientation();
        }

        public boolean hasOrientation() {
            return orientation >= 0;
        }
    }

    /**
     * Shrinks point in place, keeping the aspect ratio, so the longer side equals maxSize. For
     * example, 4000x3000 with maxSize 1000 becomes 1000x750.
     */
    public static boolean scaleDownToMax(final Point point, final int maxSize) {

        final int currentMax = Math.max(point.x, point.y);

        // Returns false and leaves point untouched when it already fits, e.g. 800x600 with maxSize
        // 1024.
        if (currentMax <= maxSize) {
            return false;
        }

        final int width, height;

        if (point.x >= point.y) {
            width = maxSize;
            // Integer division truncates: 1000x333 capped at 100 yields 100x33.
            height = point.y * maxSize / point.x;
        } else {
            height = maxSize;
            width = point.x * maxSize / point.y;
        }

        point.set(width, height);

        return true;
    }

    public interface ResultCallback {
    }

    /**
     * Runs on a worker thread: decodes with decodeScaled, compresses to JPEG at quality in memory,
     * releases the bitmap, then writes the bytes to the first file passed to execute. I/O and
     * out-of-memory failures become a false result instead of an exception.
     */
    public static class ImageScaleTask extends AsyncTask<File, Void, Boolean> {

        public final byte[] data;
        public final int quality;
        public final int width;
        public final int height;
        public final int rotation;

        public ImageScaleTask(final byte[] data, int quality, int rotation, int width, int height) {
            this.data = data;
            this.quality = quality;
            this.rotation = rotation;
            this.width = width;
            this.height = height;
        }

        @Override
        public Boolean doInBackground(File[] toFiles) {
            // Only the first file argument is used, so execute must be given at least one.
            final File outFile = toFiles[0];
            try {
                final BitmapAllocator allocator = decodeScaled(data, rotation, width, height);
                if (allocator == null) {
                    return false;
                }

                final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                allocator.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
                // Released right after compressing, because only the compressed bytes in buffer
                // are needed for the write.
                allocator.release();

                FileNameUtils.writeBytes(buffer.toByteArray(), outFile);

            } catch (IOException | OutOfMemoryError e) {
                return false;
            }
            return true;
        }
    }

    public static class TempFileCleanupTask extends AsyncTask<Void, Void, Void> {

        public TempFileCleanupTask() {
        }

        @Override
        public Void doInBackground(Void[] voids) {

            final File cacheDir = AppContext.context.getCacheDir();
            final File tmpDir = new File(cacheDir, "mini_images");

            FileNameUtils.ensureDirectory(tmpDir);

            final File[] files = tmpDir.listFiles();

            // listFiles returns null if the folder cannot be listed, and then nothing is deleted.
            if (files != null) {
                for (File file : files) {
                    // Only names with the tmp-cam- prefix used by createMiniImageFile are removed;
                    // other files in the folder stay.
                    if (file.getName().startsWith("tmp-cam-")) {
                        file.delete();
                    }
                }
            }

            return null;
        }
    }

    public static void cleanupTempImages() {
        new TempFileCleanupTask().execute();
    }

    static {
        new Point();
    }

    /**
     * Creates an empty, uniquely named tmp-cam-…jpg file in cacheDir/mini_images, making the
     * folder first if needed.
     */
    public static File createMiniImageFile() throws IOException {
        final File cacheDir = AppContext.context.getCacheDir();
        final File outFile = new File(cacheDir, "mini_images");

        FileNameUtils.ensureDirectory(outFile);

        return File.createTempFile("tmp-cam-", ".jpg", outFile);
    }

    /**
     * Walks the marker stream from offset 0 and returns as soon as width, height and orientation
     * are all known. Segments with a two-byte big-endian length are skipped as a whole. SOF
     * segments give the size, APP1 Exif gives the orientation, and the scan data after SOS is
     * searched for the next real marker. Reaching EOI sets a missing orientation to 0 but still
     * requires a size, and any structural problem throws IOException.
     */
    public static ExifInfo parseExif(final byte[] data) throws IOException {

        final ExifInfo exif = new ExifInfo();

        final int len = data.length;
        int i = 0;

        for (;;) {

            // At least two bytes, 0xFF and the marker code, must remain. Input whose first byte is
            // not 0xFF fails at the next check.
            if (i + 1 >= len) {
                throw new IOException("Exif: unexpected end of data");
            }

            if ((data[i] & 0xFF) != 0xFF) {
                throw new IOException("Exif: not a marker");
            }

            // skip fill bytes
            while (i + 1 < len && (data[i + 1] & 0xFF) == 0xFF) {
                i += 1;
            }

            if (i + 1 >= len) {
                throw new IOException("Exif: invalid fill byte");
            }

            // i still points at the last 0xFF, so the marker is the byte after it; i then moves
            // past both.
            final int marker = data[i + 1] & 0xFF;

            i += 2;

            switch (marker) {
                case 0xD0: // RST(0)
                case 0xD1: // RST(1)
                case 0xD2: // RST(2)
                case 0xD3: // RST(3)
                case 0xD4: // RST(4)
                case 0xD5: // RST(5)
                case 0xD6: // RST(6)
                case 0xD7: // RST(7)
                {
                    continue;
                }
                case 0xD8: // SOI
                {
                    continue;
                }
                case 0xD9: // EOI
                {
                    if (!exif.hasOrientation()) {
                        exif.orientation = 0;
                    }
                    if (!exif.isComplete()) {
                        throw new IOException("Exif: premature end of image");
                    }
                    return exif;
                }
                case 0xDD: // DRI
                {
                    // DRI is skipped as a fixed four bytes, its two-byte length field plus the
                    // two-byte restart interval, without reading the length.
                    i += 4;
                    continue;
                }
                default: {
                    if (i + 2 > len) {
                        throw new IOException("Exif: unexpected end of data");
                    }

                    // The length counts its own two bytes. A segment at i with length 0x0010 spans
                    // data[i] to data[i+15], and its payload starts at i+2.
                    final int length = (((data[i + 0]  & 0xFF) << 8)
                                        |(data[i + 1] & 0xFF));

                    if (length < 2 || i + length > len) {
                        throw new IOException("Exif: invalid payload length");
                    }

                    switch (marker) {
                        case 0xDA: // SOS, skip the header and the scan data
                        {
                            // Skips the SOS header. The loop then steps through scan data byte by
                            // byte until it finds 0xFF followed by something other than 0x00 or a
                            // restart code.
                            i += length;

                            while (i + 1 < len) {
                                // discard all but FF sequences
                                if ((data[i] & 0xFF) != 0xFF) {
                                    i += 1;
                                    continue;
                                }

                                final int next = data[i + 1] & 0xFF;

                                if (next == 0) {
                                    // stuffed byte, skip both
                                    i += 2;
                                    continue;
                                }

                                switch (next) {
                                    case 0xD0: // RST(0)
                                    case 0xD1: // RST(1)
                                    case 0xD2: // RST(2)
                                    case 0xD3: // RST(3)
                                    case 0xD4: // RST(4)
                                    case 0xD5: // RST(5)
                                    case 0xD6: // RST(6)
                                    case 0xD7: // RST(7)
                                    {
                                        // restart markers, skip both
                                        i += 2;
                                        continue;
                                    }
                                } // switch
                                // Any other byte after 0xFF is a real marker; i stays on its 0xFF
                                // so the outer loop reads it.
                                break;
                            } // while

                            // Reached when the loop ran out of data or stopped at a marker. This
                            // throws unless data[i] is 0xFF; if that 0xFF is the last byte, the
                            // next pass throws at the two-byte check.
                            if (i >= len || (data[i] & 0xFF) != 0xFF) {
                                throw new IOException("Exif: unexpected end of data");
                            }
                            continue;
                        }
                        case 0xC0: // SOF(0)
                        case 0xC1: // SOF(1)
                        case 0xC2: // SOF(2)
                        case 0xC3: // SOF(3)
                        case 0xC9: // SOF(9)
                        case 0xCA: // SOF(10)
                        case 0xCB: // SOF(11)
                        {
                            // Only the first frame header sets the size; later SOF segments are
                            // skipped by the i += length below.
                            if (exif.width >= 0 && exif.height >= 0) {
                                break;
                            }
                            // byte 0 = precision
                            if (length < 7) {
                                throw new IOException("Exif: invalid frame header");
                            }
                            // After the two length bytes, i+2 holds the precision, i+3..i+4 the
                            // height and i+5..i+6 the width, both big-endian. Length 7 is the
                            // smallest value that covers them.
                            exif.height = (((data[i + 3] & 0xFF) << 8)
                                         |(data[i + 4] & 0xFF));
                            exif.width = (((data[i + 5] & 0xFF) << 8)
                                        |(data[i + 6] & 0xFF));

                            // Returns early when an earlier APP1 segment already supplied the
                            // orientation.
                            if (exif.isComplete()) {
                                return exif;
                            }
                            break;
                        }
                        case 0xE1: // APP(1)
                        {
                            if (exif.hasOrientation()) {
                                break;
                            }
                            if (length < 16) {
                                // missing "Exif\0\0" plus at least one IFD
                                break;
                            }

                            // Exif header
                            if (data[i + 2] != 0x45 || data[i + 3] != 0x78 || data[i + 4] != 0x69
                                    || data[i + 5] != 0x66 || data[i + 6] != 0x00
                                    || data[i + 7] != 0x00) {
                                break;
                            }

                            // TIFF header
                            // byte align mode (big endian or little endian)
                            final int base = i + 8;
                            final boolean bigEndian;

                            // IFD offsets below are counted from base, the start of the TIFF
                            // header at i+8. A length of at least 16 keeps the reads up to the
                            // first IFD offset, which ends at i+15, inside the segment.
                            if (data[base] == 0x4D && data[base + 1] == 0x4D) {
                                bigEndian = true;
                            } else if (data[base] == 0x49 && data[base + 1] == 0x49) {
                                bigEndian = false;
                            } else {
                                // invalid byte align mode
                                throw new IOException("Exif: invalid byte align mode");
                            }

                            // The TIFF magic number 42, read in the byte order just chosen.
                            if (readInt(data, base + 2, 2, bigEndian) != 0x002A) {
                                throw new IOException("Exif: expected 0x002a");
                            }

                            // Read as a signed 32-bit value, so 0, or an offset with the high bit
                            // set, ends the loop without searching.
                            int ifdOffset = readInt(data, base + 4, 4, bigEndian);
                            int ifdVisited = 0;

                            ifdLoop:
                            while (ifdOffset > 0) {
                                final int ifdBase = ifdOffset + base;

                                // More IFDs than byte positions in the segment means the chain
                                // loops back.
                                if (++ifdVisited > length) {
                                    throw new IOException("Exif: invalid IFD chain");
                                }

                                // Six bytes is the smallest IFD: a two-byte entry count and the
                                // four-byte next-IFD offset.
                                if (ifdBase + 6 > i + length) {
                                    throw new IOException("Exif: invalid IFD offset");
                                }

                                final int count = readInt(data, ifdBase, 2, bigEndian);

                                // Each entry is 12 bytes, so an IFD with 3 entries needs 2 + 36 +
                                // 4 = 42 bytes from ifdBase inside the segment.
                                if (ifdBase + 2 + 12 * count + 4 > i + length) {
                                    throw new IOException("Exif: invalid IFD count");
                                }

                                for (int j = 0; j < count; j++) {

                                    // Entry layout: tag at +0, type at +2, count at +4 and value
                                    // at +8. A two-byte value sits at the start of the value field
                                    // in either byte order.
                                    final int dirOffset = ifdBase + 2 + 12 * j;

                                    // Only tag 0x0112 is read as orientation; every other tag is
                                    // skipped.
                                    if (readInt(data, dirOffset, 2, bigEndian) != 0x0112) {
                                        continue;
                                    }

                                    if (readInt(data, dirOffset + 2, 2, bigEndian) != 0x0003) {
                                        throw new IOException("Exif: unexpected orientation format");
                                    }

                                    // orientation
                                    switch (readInt(data, dirOffset + 8, 2, bigEndian)) {
                                        case 0x0003:
                                            exif.orientation = 180;
                                            break;

                                        case 0x0006:
                                            exif.orientation = 90;
                                            break;

                                        case 0x0008:
                                            exif.orientation = 270;
                                            break;

                                        default:
                                            exif.orientation = 0;
                                            break;
                                    } // switch

                                    if (exif.isComplete()) {
                                        return exif;
                                    }
                                    // orientation found, go on with the next marker
                                    break ifdLoop;
                                } // for j

                                // Follows the next-IFD chain; an offset of 0 ends it. A chain that
                                // loops back is rejected by the visit count above.
                                ifdOffset = readInt(data, ifdBase + 2 + count * 12, 4, bigEndian);

                            } // while ifdOffset
                            // Leaves the APP1 case. If no entry matched, orientation stays unset,
                            // and a later APP1 segment or EOI can still supply it.
                            break;
                        }
                    } // switch

                    // Every segment handled in this default branch advances past its whole length
                    // here. SOS uses continue instead, because it has already moved i.
                    i += length;
                    break;
                } // default
            } // switch
        } // for
    }

    /**
     * Reads count bytes as an unsigned value. Big-endian takes bytes in order; little-endian walks
     * them from the last byte back, so bytes {0x2A, 0x00} little-endian give 0x00 then 0x2A, which
     * is 0x002A. A 4-byte value with the high bit set comes out negative.
     */
    public static int readInt(final byte[] data, int offset, int count, boolean bigEndian) {

        int result = 0;

        if (bigEndian) {
            while (count-- > 0) {
                result <<= 8;
                result |= data[offset++] & 0xFF;
            }
        } else {
            while (count-- > 0) {
                result <<= 8;
                result |= data[offset + count] & 0xFF;
            }
        }

        return result;
    }

    /**
     * Native step that fills bitmap from the JPEG bytes using rotation. A false result makes
     * decodeScaled free the bitmap.
     */
    public static native boolean nativeTransform(byte[] data, int rotation,
                                                          Bitmap bitmap);

    /**
     * Allocates an ARGB_8888 bitmap and has nativeTransform fill it. Width and height are passed
     * swapped when rotation is not a multiple of 180, so width 800, height 600, rotation 90
     * allocates with 600 first. Returns null if allocation or the transform fails, releasing the
     * allocator in the latter case. On success the caller owns the allocator and must release it.
     */
    public static BitmapAllocator decodeScaled(final byte[] data, int rotation, int width,
                                               int height) {

        final BitmapAllocator allocator;

        if (rotation % 180 != 0) {
            allocator = BitmapAllocator.create(height, width,
                                                          Bitmap.Config.ARGB_8888, 0, false, "native");
        } else {
            allocator = BitmapAllocator.create(width, height,
                                                          Bitmap.Config.ARGB_8888, 0, false, "native");
        }

        if (allocator == null) {
            return null;
        }

        if (!nativeTransform(data, rotation, allocator.bitmap)) {
            allocator.release();
            return null;
        }

        return allocator;
    }

    /**
     * callback must be a FileBrowserFragment.ImageCallback, or the cast throws ClassCastException.
     * If the temp file cannot be created, onFailure is called at once on the calling thread and no
     * task starts.
     */
    public static void saveScaledImage(final byte[] data, int quality, int rotation,
                                       int width, int height, final ResultCallback callback) {

        final File tmpFile, outFile;

        try {
            outFile = tmpFile = createMiniImageFile();
        } catch (IOException e) {
            FileBrowserFragment.ImageCallback listener = (FileBrowserFragment.ImageCallback) callback;
            listener.onFailure();
            return;
        }

        new ImageScaleTask(data, quality, rotation, width, height) {
            @Override
            public void onPostExecute(Boolean result) {
                // Runs on the main thread after doInBackground. The Boolean result is unboxed, and
                // false sends onFailure.
                if (result) {
                    ((FileBrowserFragment.ImageCallback) callback).onImageSaved(outFile);
                } else {
                    ((FileBrowserFragment.ImageCallback) callback).onFailure();
                }
            }
        }.execute(tmpFile);
    }
}
