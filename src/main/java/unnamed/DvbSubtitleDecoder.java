/*
 * Decodes DVB subtitle packets into bitmap cues. The constructor reads the subtitle and ancillary
 * page ids from the first four bytes of the initialization data. decodeSubtitle walks the segments
 * in a packet and stores page compositions, region compositions, colour lookup tables (CLUTs),
 * object data and display definitions in decoder.subtitleService. That state lasts across calls
 * unless reset is passed. When a page composition exists, each of its regions is drawn onto one
 * shared bitmap, cropped into its own bitmap and turned into a cue placed as a fraction of the
 * display size. Ancillary-page CLUTs and objects are used when the subtitle page has none with the
 * needed id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@link SimpleSubtitleDecoder} for DVB subtitles.
 */
public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

  /**
   * Holds the parsed state, the shared bitmap and canvas, and the default paints, CLUT and display
   * definition, all reused across calls.
   */
  public final SubtitleDecoder decoder;

  /**
   * @param data The initialization data; the first entry starts with the subtitle page id and
   *     the ancillary page id.
   */
  public DvbSubtitleDecoder(List<byte[]> data) {
    super("DvbDecoder");
    int index = 0;
    byte[] bytes = data.get(0);
    int length = bytes.length;
    // Big-endian 16-bit values: bytes 0x01 0x02 give 258. The first entry must hold at least four
    // bytes, or the array access throws.
    int subtitlePageId = (bytes[index++] & 0xFF) << 8 | (bytes[index++] & 0xFF);
    int ancillaryPageId = (bytes[index++] & 0xFF) << 8 | (bytes[index++] & 0xFF);
    decoder = new SubtitleDecoder(subtitlePageId, ancillaryPageId);
  }

  @Override
  public Subtitle decodeSubtitle(byte[] data, int size, boolean reset) {
    // Reset drops every stored segment and the page and display definitions, but keeps the bitmap
    // and canvas for reuse.
    if (reset) {
      SubtitleDecoder.SubtitleService service = decoder.subtitleService;
      service.regions.clear();
      service.cluts.clear();
      service.objects.clear();
      service.ancillaryCluts.clear();
      service.ancillaryObjects.clear();
      service.displayDefinition = null;
      service.pageComposition = null;
    }
    BitReader reader = new BitReader(data, size);
    // Each segment starts with the sync byte 0x0F.
    while (reader.bitsLeft() >= 48 && reader.readBits(8) == 15) {
      SubtitleDecoder.SubtitleService service = decoder.subtitleService;
      int segmentType = reader.readBits(8);
      int pageId = reader.readBits(16);
      int dataFieldLength = reader.readBits(16);
      Assertions.checkState(reader.bitOffset == 0);
      // Byte offset where the next segment starts; used below to jump there however much the
      // parser read.
      int dataFieldLimit = reader.byteOffset + dataFieldLength;
      // A segment longer than the data left is dropped with the rest of the buffer. Skipping
      // everything leaves no bits, so the loop ends at its next check.
      if (dataFieldLength * 8 > reader.bitsLeft()) {
        reader.skipBits(reader.bitsLeft());
        continue;
      }
      switch (segmentType) {
        // Page composition: 2 fixed bytes (timeout, 4-bit version, 2-bit state, 2 reserved bits),
        // then one 6-byte entry per region.
        case 16:
          if (pageId == service.subtitlePageId) {
            SubtitleDecoder.PageComposition current = service.pageComposition;
            int timeOut = reader.readBits(8);
            int version = reader.readBits(4);
            int state = reader.readBits(2);
            reader.skipBits(2);
            dataFieldLength -= 2;
            SparseArray<SubtitleDecoder.PageRegion> regions = new SparseArray<>();
            while (dataFieldLength > 0) {
              int regionId = reader.readBits(8);
              reader.skipBits(8);
              int horizontalAddress = reader.readBits(16);
              int verticalAddress = reader.readBits(16);
              dataFieldLength -= 6;
              regions.put(regionId, new SubtitleDecoder.PageRegion(horizontalAddress, verticalAddress));
            }
            SubtitleDecoder.PageComposition pageComposition =
                new SubtitleDecoder.PageComposition(timeOut, version, state, regions);
            // A non-zero state starts a fresh page and clears regions, CLUTs and objects for the
            // subtitle page; the ancillary tables are kept.
            if (pageComposition.state != 0) {
              service.pageComposition = pageComposition;
              service.regions.clear();
              service.cluts.clear();
              service.objects.clear();
              break;
            }
            // State 0 replaces the page only when its version differs. With no current page a
            // state-0 composition is ignored, so cues stay empty until a page with a non-zero
            // state arrives.
            if (current != null && current.version != pageComposition.version) {
              service.pageComposition = pageComposition;
            }
          }
          break;
        // Region composition, used only once a page exists: 10 fixed bytes, then 6 bytes per
        // object, plus 2 more for object types 1 and 2, which carry foreground and background
        // pixel codes.
        case 17: {
          SubtitleDecoder.PageComposition pageComposition = service.pageComposition;
          if (pageId == service.subtitlePageId && pageComposition != null) {
            int regionId = reader.readBits(8);
            reader.skipBits(4);
            boolean fillFlag = reader.readBit();
            reader.skipBits(3);
            int regionWidth = reader.readBits(16);
            int regionHeight = reader.readBits(16);
            int levelOfCompatibility = reader.readBits(3);
            int regionDepth = reader.readBits(3);
            reader.skipBits(2);
            int clutId = reader.readBits(8);
            int pixelCode8Bit = reader.readBits(8);
            int pixelCode4Bit = reader.readBits(4);
            int pixelCode2Bit = reader.readBits(2);
            reader.skipBits(2);
            dataFieldLength -= 10;
            SparseArray<SubtitleDecoder.RegionObject> regionObjects = new SparseArray<>();
            while (dataFieldLength > 0) {
              int objectId = reader.readBits(16);
              int objectType = reader.readBits(2);
              int objectProvider = reader.readBits(2);
              int objectHorizontalPosition = reader.readBits(12);
              reader.skipBits(4);
              int objectVerticalPosition = reader.readBits(12);
              dataFieldLength -= 6;
              int foregroundPixelCode;
              int backgroundPixelCode;
              if (objectType != 1 && objectType != 2) {
                foregroundPixelCode = 0;
                backgroundPixelCode = 0;
              } else {
                foregroundPixelCode = reader.readBits(8);
                backgroundPixelCode = reader.readBits(8);
                dataFieldLength -= 2;
              }
              regionObjects.put(objectId, new SubtitleDecoder.RegionObject(objectType, objectProvider,
                  objectHorizontalPosition, objectVerticalPosition, foregroundPixelCode,
                  backgroundPixelCode));
            }
            SubtitleDecoder.RegionComposition regionComposition =
                new SubtitleDecoder.RegionComposition(regionId, fillFlag, regionWidth, regionHeight,
                    levelOfCompatibility, regionDepth, clutId, pixelCode8Bit, pixelCode4Bit,
                    pixelCode2Bit, regionObjects);
            // Under a state-0 page, the objects of an earlier region with the same id are copied
            // into the new one, and they replace any new entries with the same object id.
            if (pageComposition.state == 0) {
              SubtitleDecoder.RegionComposition existing = service.regions.get(regionComposition.id);
              if (existing != null) {
                SparseArray<SubtitleDecoder.RegionObject> existingObjects = existing.regionObjects;
                for (int i = 0; i < existingObjects.size(); i++) {
                  regionComposition.regionObjects.put(existingObjects.keyAt(i),
                      existingObjects.valueAt(i));
                }
              }
            }
            service.regions.put(regionComposition.id, regionComposition);
          }
          break;
        }
        // CLUT definition. The subtitle page id is checked first, so when both ids are equal only
        // the subtitle table is updated.
        case 18:
          if (pageId == service.subtitlePageId) {
            SubtitleDecoder.ClutDefinition clutDefinition =
                SubtitleDecoder.parseClutDefinition(reader, dataFieldLength);
            service.cluts.put(clutDefinition.id, clutDefinition);
            break;
          }
          if (pageId == service.ancillaryPageId) {
            SubtitleDecoder.ClutDefinition clutDefinition =
                SubtitleDecoder.parseClutDefinition(reader, dataFieldLength);
            service.ancillaryCluts.put(clutDefinition.id, clutDefinition);
          }
          break;
        // Object data, split between subtitle and ancillary tables the same way as CLUTs.
        case 19:
          if (pageId == service.subtitlePageId) {
            SubtitleDecoder.ObjectData objectData = SubtitleDecoder.parseObjectData(reader);
            service.objects.put(objectData.id, objectData);
            break;
          }
          if (pageId == service.ancillaryPageId) {
            SubtitleDecoder.ObjectData objectData = SubtitleDecoder.parseObjectData(reader);
            service.ancillaryObjects.put(objectData.id, objectData);
          }
          break;
        case 20:
          if (pageId == service.subtitlePageId) {
            reader.skipBits(4);
            boolean displayWindowFlag = reader.readBit();
            reader.skipBits(3);
            int width = reader.readBits(16);
            int height = reader.readBits(16);
            int horizontalPositionMinimum;
            int horizontalPositionMaximum;
            int verticalPositionMinimum;
            int verticalPositionMaximum;
            // Without a display window, the window covers the whole display starting at 0,0.
            if (displayWindowFlag) {
              horizontalPositionMinimum = reader.readBits(16);
              horizontalPositionMaximum = reader.readBits(16);
              verticalPositionMinimum = reader.readBits(16);
              verticalPositionMaximum = reader.readBits(16);
            } else {
              horizontalPositionMaximum = width;
              verticalPositionMaximum = height;
              horizontalPositionMinimum = 0;
              verticalPositionMinimum = 0;
            }
            service.displayDefinition = new SubtitleDecoder.DisplayDefinition(width, height,
                horizontalPositionMinimum, horizontalPositionMaximum, verticalPositionMinimum,
                verticalPositionMaximum);
          }
          break;
        default:
          break;
      }
      // Whatever the handler read, including nothing for unknown types, the offset jumps to
      // dataFieldLimit. Example: with a length of 20 and 12 bytes read, 8 bytes are skipped.
      Assertions.checkState(reader.bitOffset == 0);
      int remainingBytes = dataFieldLimit - reader.byteOffset;
      Assertions.checkState(reader.bitOffset == 0);
      reader.byteOffset += remainingBytes;
      reader.assertValidOffset();
    }
    SubtitleDecoder.SubtitleService service = decoder.subtitleService;
    SubtitleDecoder.PageComposition pageComposition = service.pageComposition;
    List<Cue> cues;
    // With no page composition the result is an empty cue list, not null.
    if (pageComposition == null) {
      cues = Collections.emptyList();
    } else {
      SubtitleDecoder.DisplayDefinition displayDefinition = service.displayDefinition;
      if (displayDefinition == null) {
        displayDefinition = decoder.defaultDisplayDefinition;
      }
      Bitmap currentBitmap = decoder.bitmap;
      // The bitmap is one pixel larger than the display definition in each direction and is
      // recreated only when that size changes.
      if (currentBitmap == null || (displayDefinition.width + 1 != currentBitmap.getWidth()
          || displayDefinition.height + 1 != decoder.bitmap.getHeight())) {
        Bitmap bitmap = decoder.bitmap = Bitmap.createBitmap(displayDefinition.width + 1,
            displayDefinition.height + 1, Bitmap.Config.ARGB_8888);
        decoder.canvas.setBitmap(bitmap);
      }
      List<Cue> cueList = new ArrayList<>();
      SparseArray<SubtitleDecoder.PageRegion> pageRegions = pageComposition.regions;
      for (int i = 0; i < pageRegions.size(); i++) {
        decoder.canvas.save();
        SubtitleDecoder.PageRegion pageRegion = pageRegions.valueAt(i);
        int regionId = pageRegions.keyAt(i);
        SubtitleDecoder.RegionComposition regionComposition =
            decoder.subtitleService.regions.get(regionId);
        // Region addresses are offset by the window minimum. The clip ends at the region edge or
        // at the window maximum, whichever is smaller.
        int baseHorizontalAddress =
            pageRegion.horizontalAddress + displayDefinition.horizontalPositionMinimum;
        int baseVerticalAddress =
            pageRegion.verticalAddress + displayDefinition.verticalPositionMinimum;
        int clipRight = Math.min(regionComposition.width + baseHorizontalAddress,
            displayDefinition.horizontalPositionMaximum);
        int clipBottom = Math.min(regionComposition.height + baseVerticalAddress,
            displayDefinition.verticalPositionMaximum);
        decoder.canvas.clipRect(baseHorizontalAddress, baseVerticalAddress, clipRight, clipBottom);
        // Lookup order: subtitle-page CLUT, then ancillary CLUT, then the decoder's default.
        SubtitleDecoder.ClutDefinition clutDefinition =
            decoder.subtitleService.cluts.get(regionComposition.clutId);
        if (clutDefinition == null) {
          clutDefinition = decoder.subtitleService.ancillaryCluts.get(regionComposition.clutId);
          if (clutDefinition == null) {
            clutDefinition = decoder.defaultClutDefinition;
          }
        }
        SparseArray<SubtitleDecoder.RegionObject> regionObjects = regionComposition.regionObjects;
        for (int j = 0; j < regionObjects.size(); j++) {
          int objectId = regionObjects.keyAt(j);
          SubtitleDecoder.RegionObject regionObject = regionObjects.valueAt(j);
          // Objects are looked up on the subtitle page and then the ancillary page; an object
          // found in neither is skipped.
          SubtitleDecoder.ObjectData objectData = decoder.subtitleService.objects.get(objectId);
          if (objectData == null) {
            objectData = decoder.subtitleService.ancillaryObjects.get(objectId);
          }
          if (objectData != null) {
            // A null paint is passed for objects whose nonModifyingColorFlag is set.
            Paint paint = objectData.nonModifyingColorFlag ? null : decoder.defaultPaint;
            int depth = regionComposition.depth;
            int x = regionObject.horizontalPosition + baseHorizontalAddress;
            int y = regionObject.verticalPosition + baseVerticalAddress;
            Canvas canvas = decoder.canvas;
            // Depth 3 picks the 8-bit entries, depth 2 the 4-bit entries and any other depth the
            // 2-bit entries. The fill colour below is chosen the same way.
            int[] clutEntries = depth == 3 ? clutDefinition.clutEntries8Bit
                : depth == 2 ? clutDefinition.clutEntries4Bit : clutDefinition.clutEntries2Bit;
            // The top field is drawn starting at row y and the bottom field at row y + 1.
            SubtitleDecoder.paintPixelDataSubBlock(objectData.topFieldData, clutEntries, depth, x, y,
                paint, canvas);
            SubtitleDecoder.paintPixelDataSubBlock(objectData.bottomFieldData, clutEntries, depth, x,
                y + 1, paint, canvas);
          }
        }
        if (regionComposition.fillFlag) {
          int depth = regionComposition.depth;
          int color = depth == 3 ? clutDefinition.clutEntries8Bit[regionComposition.pixelCode8Bit]
              : depth == 2 ? clutDefinition.clutEntries4Bit[regionComposition.pixelCode4Bit]
                  : clutDefinition.clutEntries2Bit[regionComposition.pixelCode2Bit];
          decoder.fillRegionPaint.setColor(color);
          decoder.canvas.drawRect(baseHorizontalAddress, baseVerticalAddress,
              regionComposition.width + baseHorizontalAddress,
              regionComposition.height + baseVerticalAddress, decoder.fillRegionPaint);
        }
        // Cropped at the region's size from the shared bitmap. Example: on a 720x576 display, a
        // region at 72,480 that is 576x58 gives 0.1 and about 0.833 for its start, a width
        // fraction of 0.8 and a height fraction of about 0.1.
        Bitmap cueBitmap = Bitmap.createBitmap(decoder.bitmap, baseHorizontalAddress,
            baseVerticalAddress, regionComposition.width, regionComposition.height);
        float displayWidth = displayDefinition.width;
        float displayHeight = displayDefinition.height;
        float widthFraction = regionComposition.width / displayWidth;
        float heightFraction = regionComposition.height / displayHeight;
        cueList.add(new Cue(cueBitmap, baseHorizontalAddress / displayWidth, 0,
            baseVerticalAddress / displayHeight, 0, widthFraction, heightFraction));
        // Clears the clipped area so the next region starts from transparent pixels, then restore
        // drops this region's clip.
        decoder.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        decoder.canvas.restore();
      }
      // Returned read-only.
      cues = Collections.unmodifiableList(cueList);
    }
    return new SubtitleOutputBuffer(cues);
  }
}
