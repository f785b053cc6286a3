/*
 * Splits an H.265 stream into NAL units, builds the video track format from the first VPS, SPS and
 * PPS, and emits metadata for each picture. It also feeds SEI messages to the closed-caption
 * outputs. onResult must run first, since it creates the TrackOutput and the PictureState that
 * onStart and onFailure use. onProgress stores the timestamp for the data that follows. onFailure
 * writes each payload to the track whole, then scans it for start codes and, for each NAL unit,
 * closes the collectors and updates the picture state. Until formatSet is true, parameter sets are
 * buffered; after that, only the first-slice flag is tracked.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Collections;

public final class HevcReader implements TransferListener {

  public final ClosedCaptionTracks trackInfo;
  /**
   * State passed to every HevcUtils.findNalUnit call so that a start code split across payloads
   * can still be found; onStart clears it.
   */
  public final boolean[] prefixFlags;

  /**
   * Each buffer collects NAL units of the type given first to its constructor: 32 VPS, 33 SPS, 34
   * PPS, 39 prefix SEI and 40 suffix SEI. The type is matched in startIfMatches.
   */
  public final SectionReader2 vpsBuffer;
  public final SectionReader2 spsBuffer;
  public final SectionReader2 ppsBuffer;
  public final SectionReader2 prefixSeiBuffer;
  public final SectionReader2 suffixSeiBuffer;

  public String trackId;
  public TrackOutput outputTrack;
  public PictureState state;
  public boolean formatSet;
  public long timeUs;
  /**
   * Running count of payload bytes since onStart, used to turn buffer offsets into absolute stream
   * positions.
   */
  public long totalBytes;
  /**
   * Reusable reader over a finished SEI buffer, reset for each SEI unit.
   */
  public final ParsableByteArray seiScratch;

  public HevcReader(ClosedCaptionTracks tracks) {
    trackInfo = tracks;
    prefixFlags = new boolean[3];
    vpsBuffer = new SectionReader2(32, 128);
    spsBuffer = new SectionReader2(33, 128);
    ppsBuffer = new SectionReader2(34, 128);
    prefixSeiBuffer = new SectionReader2(39, 128);
    suffixSeiBuffer = new SectionReader2(40, 128);
    seiScratch = new ParsableByteArray();
  }

  /**
   * Passes the NAL bytes data[offset, limit) to the active collectors. Before the format is set,
   * the VPS, SPS and PPS buffers get them too; after that, the code instead looks for the
   * first-slice flag. The SEI buffers get the bytes in both cases.
   */
  public final void feedData(byte[] data, int offset, int limit) {
    SectionReader2 vpsSection = this.vpsBuffer;
    if (this.formatSet) {
      PictureState pictureState = this.state;
      if (pictureState.needsHeaderByte) {
        int pendingBytes = pictureState.pendingBytes;
        // The flag is the top bit of the byte after the two-byte NAL header, counted back by the
        // bytes seen in earlier calls. Example: with pendingBytes 1, headerIndex is offset + 1. If
        // that index is not below limit, this call's bytes are added to pendingBytes and the next
        // call tries again.
        int headerIndex = offset + 2 - pendingBytes;
        if (headerIndex < limit) {
          pictureState.firstSlice = (data[headerIndex] & 128) != 0;
          pictureState.needsHeaderByte = false;
        } else {
          pictureState.pendingBytes = limit - offset + pendingBytes;
        }
      }
    } else {
      vpsSection.appendData(data, offset, limit);
      SectionReader2 spsSection = this.spsBuffer;
      spsSection.appendData(data, offset, limit);
      SectionReader2 ppsSection = this.ppsBuffer;
      ppsSection.appendData(data, offset, limit);
    }
    SectionReader2 prefixSeiSection = this.prefixSeiBuffer;
    prefixSeiSection.appendData(data, offset, limit);
    SectionReader2 suffixSeiSection = this.suffixSeiBuffer;
    suffixSeiSection.appendData(data, offset, limit);
  }

  @Override
  public void onFailure(ParsableByteArray payload) {
    while (true) {
      int remaining = payload.bytesLeft();
      if (remaining <= 0) break;
      int offset = payload.position;
      int limit = payload.limit;
      byte[] data = payload.data;
      // totalBytes grows by the whole payload before scanning, so the positions below are worked
      // out backwards from the end of the data.
      this.totalBytes = this.totalBytes + payload.bytesLeft();
      TrackOutput output = this.outputTrack;
      int remaining2 = payload.bytesLeft();
      output.sampleData(payload, remaining2);

      while (offset < limit) {
        // Returns limit when no more start codes are found, so the remaining bytes belong to the
        // current NAL unit.
        int nalOffset = HevcUtils.findNalUnit(data, offset, limit, this.prefixFlags);
        if (nalOffset == limit) {
          this.feedData(data, offset, limit);
          return;
        }
        int typeIndex = nalOffset + 3;
        int typeByte = data[typeIndex];
        // The NAL type is bits 1 to 6 of the first header byte after the three-byte start code.
        // Example: header byte 0x40 gives (0x40 & 126) >> 1 = 32, a VPS.
        int nalType = (typeByte & 126) >> 1;
        int countBeforeNal = nalOffset - offset;
        if (countBeforeNal > 0) {
          this.feedData(data, offset, nalOffset);
        }
        int trailingBytes = limit - nalOffset;
        // Absolute position of this start code. Example: totalBytes 1000 and limit - nalOffset =
        // 200 give 800.
        long bytesBeforeNal = this.totalBytes - ((long) trailingBytes);
        int bytesWrittenPastPosition = 0;
        // A negative count means the start code began in an earlier payload, so its first bytes
        // were already appended to the collectors. trimAndFinish is told how many of those bytes
        // to drop.
        if (countBeforeNal < 0) {
          bytesWrittenPastPosition = -countBeforeNal;
        }
        long timeUs = this.timeUs;
        PictureState state2;
        if (this.formatSet) {
          state2 = this.state;
          // If the unit ending here is a first slice that follows parameter sets, the picture
          // already began at the first parameter set, so it only takes its keyframe status. If it
          // is any other first slice, or the first parameter set of a run (marked by hasSlice),
          // the previous picture is closed and a new one begins at this unit's start.
          if (state2.parameterSetSeen && state2.firstSlice) {
            state2.isKeyframe = state2.irap;
            state2.parameterSetSeen = false;
          } else if (state2.hasSlice || state2.firstSlice) {
            if (state2.pictureStarted) {
              int sizeAdjust = (int) (bytesBeforeNal - state2.startPosition);
              int timeUsAdjust = sizeAdjust + trailingBytes;
              // The offset becomes totalBytes - startPosition, the bytes written after the closed
              // picture ends. Example: startPosition 600, bytesBeforeNal 800 and trailingBytes 200
              // give 200 + 200 = 400.
              state2.outputPicture(timeUsAdjust);
            }
            state2.lastPictureStart = state2.startPosition;
            state2.lastTimestamp = state2.timestamp;
            state2.pictureStarted = true;
            state2.isKeyframe = state2.irap;
          }
        } else {
          // Close the parameter-set collectors at this start code. The format is built only once
          // all three hold a complete unit.
          this.vpsBuffer.trimAndFinish(bytesWrittenPastPosition);
          this.spsBuffer.trimAndFinish(bytesWrittenPastPosition);
          this.ppsBuffer.trimAndFinish(bytesWrittenPastPosition);
          SectionReader2 vpsReader = this.vpsBuffer;
          boolean vpsFinished = vpsReader.finished;
          if (vpsFinished) {
            SectionReader2 spsReader = this.spsBuffer;
            boolean spsFinished = spsReader.finished;
            if (spsFinished) {
              SectionReader2 ppsReader = this.ppsBuffer;
              boolean ppsFinished = ppsReader.finished;
              if (ppsFinished) {
                TrackOutput trackOutput = this.outputTrack;
                String trackId = this.trackId;
                byte[] data2 = vpsReader.buffer;
                int vpsLength = vpsReader.writePosition;
                byte[] spsData = spsReader.buffer;
                int spsLength = spsReader.writePosition;
                // The VPS, SPS and PPS are concatenated in that order into the single
                // initialization-data entry of the format.
                int combinedLength = spsLength + vpsLength + ppsReader.writePosition;
                byte[] combinedData = new byte[combinedLength];
                System.arraycopy(data2, 0, combinedData, 0, vpsLength);
                System.arraycopy(spsData, 0, combinedData, vpsReader.writePosition, spsLength);
                System.arraycopy(ppsReader.buffer, 0, combinedData, vpsReader.writePosition + spsReader.writePosition, ppsReader.writePosition);
                // Parse the SPS for the picture size and pixel aspect ratio
                BitReader2 bitReader = new BitReader2(spsReader.buffer, 0, spsReader.writePosition);
                // The 44 bits come before sps_max_sub_layers_minus1. After it come the temporal-id
                // nesting bit, 88 bits of general profile data and 8 bits of general level.
                bitReader.skipBits(44);
                int maxSubLayersMinus1 = bitReader.readBits(3);
                bitReader.advanceBit();
                bitReader.skipBits(88);
                bitReader.skipBits(8);
                // The presence flags for each sub-layer are read first and the sizes they announce
                // are summed, then skipped in one step. For a nonzero count, (8 - count) * 2 more
                // bits are skipped, for example 12 bits for a count of 2.
                int bitsToSkip = 0;
                for (int j = 0; j < maxSubLayersMinus1; j++) {
                  boolean subLayerProfilePresent = bitReader.readBit();
                  if (subLayerProfilePresent) {
                    bitsToSkip += 89;
                  }
                  boolean subLayerLevelPresent = bitReader.readBit();
                  if (subLayerLevelPresent) {
                    bitsToSkip += 8;
                  }
                }
                bitReader.skipBits(bitsToSkip);
                if (maxSubLayersMinus1 > 0) {
                  bitReader.skipBits((8 - maxSubLayersMinus1) * 2);
                }
                // Skips the SPS id. A chroma_format_idc of 3 is followed by one extra flag bit.
                bitReader.readUnsignedExpGolomb();
                int chromaFormatIdc = bitReader.readUnsignedExpGolomb();
                if (chromaFormatIdc == 3) {
                  bitReader.advanceBit();
                }
                int width = bitReader.readUnsignedExpGolomb();
                int height = bitReader.readUnsignedExpGolomb();
                boolean conformanceWindowPresent = bitReader.readBit();
                if (conformanceWindowPresent) {
                  byte cropUnitX;
                  int confWinLeft = bitReader.readUnsignedExpGolomb();
                  int confWinRight = bitReader.readUnsignedExpGolomb();
                  int confWinTop = bitReader.readUnsignedExpGolomb();
                  int confWinBottom = bitReader.readUnsignedExpGolomb();
                  // Conformance offsets are in chroma units. The horizontal step is 2 for formats
                  // 1 and 2; the vertical step is 2 only for format 1. Example: 1920x1088 in
                  // format 1 with a bottom offset of 4 gives a height of 1088 - 2*4 = 1080.
                  if (chromaFormatIdc != 1) {
                    if (chromaFormatIdc != 2) {
                      cropUnitX = 1;
                    } else {
                      cropUnitX = 2;
                    }
                  } else {
                    cropUnitX = 2;
                  }
                  width -= (confWinLeft + confWinRight) * cropUnitX;
                  byte cropUnitY;
                  if (chromaFormatIdc == 1) {
                    cropUnitY = 2;
                  } else {
                    cropUnitY = 1;
                  }

                  height -= cropUnitY * (confWinTop + confWinBottom);
                }
                // Luma and chroma bit depths, then the POC LSB length that the long-term entries
                // use further down.
                bitReader.readUnsignedExpGolomb();
                bitReader.readUnsignedExpGolomb();
                int log2MaxPicOrderCntLsbMinus4 = bitReader.readUnsignedExpGolomb();
                int firstSubLayer;
                // When this flag is set, every sub-layer carries three values; otherwise only the
                // highest sub-layer does.
                if (bitReader.readBit()) {
                  firstSubLayer = 0;
                } else {
                  firstSubLayer = maxSubLayersMinus1;
                }

                for (int i = firstSubLayer; i <= maxSubLayersMinus1; i++) {
                  bitReader.readUnsignedExpGolomb();
                  bitReader.readUnsignedExpGolomb();
                  bitReader.readUnsignedExpGolomb();
                }
                // Six block and transform size fields, none of them needed for the format.
                bitReader.readUnsignedExpGolomb();
                bitReader.readUnsignedExpGolomb();
                bitReader.readUnsignedExpGolomb();
                bitReader.readUnsignedExpGolomb();
                bitReader.readUnsignedExpGolomb();
                bitReader.readUnsignedExpGolomb();
                boolean scalingListEnabled = bitReader.readBit();
                if (scalingListEnabled) {
                  boolean scalingListDataPresent = bitReader.readBit();
                  if (scalingListDataPresent) {
                    // In the scaling lists, sizeId 3 has only matrices 0 and 3. A predicted list
                    // carries one delta. An explicit list carries min(64, 16 << 2*sizeId)
                    // coefficients (16 for sizeId 0, 64 above that), plus a DC value when sizeId
                    // is above 1.
                    for (int sizeId = 0; sizeId < 4; sizeId++) {
                      for (int matrixId = 0; matrixId < 6; matrixId += sizeId == 3 ? 3 : 1) {
                        boolean predictionModeFlag = bitReader.readBit();
                        if (!predictionModeFlag) {
                          bitReader.readUnsignedExpGolomb();
                        } else {
                          int coefficientCount = Math.min(64, 1 << ((sizeId << 1) + 4));
                          if (sizeId > 1) {
                            bitReader.readSignedExpGolomb();
                          }
                          for (int k = 0; k < coefficientCount; k++) {
                            bitReader.readSignedExpGolomb();
                          }
                        }
                      }
                    }
                  }
                }
                // Two flag bits, then the optional PCM fields: 8 bits, two Exp-Golomb values and
                // one flag.
                bitReader.skipBits(2);
                boolean pcmEnabled = bitReader.readBit();
                if (pcmEnabled) {
                  bitReader.skipBits(8);
                  bitReader.readUnsignedExpGolomb();
                  bitReader.readUnsignedExpGolomb();
                  bitReader.advanceBit();
                }
                int numShortTermRefPicSets = bitReader.readUnsignedExpGolomb();
                int previousNumDeltaPocs = 0;
                boolean interRefPicSetPrediction = false;
                // The first set is always read as explicit. Later sets may be predicted from the
                // last explicit one, reading one or two bits for each of its previousNumDeltaPocs
                // + 1 entries.
                for (int setIndex = 0; setIndex < numShortTermRefPicSets; setIndex++) {
                  if (setIndex != 0) interRefPicSetPrediction = bitReader.readBit();
                  if (interRefPicSetPrediction) {
                    bitReader.advanceBit();
                    bitReader.readUnsignedExpGolomb();
                    for (int k = 0; k <= previousNumDeltaPocs; k++) {
                      boolean usedByCurrentPicture = bitReader.readBit();
                      if (usedByCurrentPicture) {
                        bitReader.advanceBit();
                      }
                    }
                  } else {
                    int numNegativePics = bitReader.readUnsignedExpGolomb();
                    int numPositivePics = bitReader.readUnsignedExpGolomb();
                    previousNumDeltaPocs = numNegativePics + numPositivePics;
                    for (int k = 0; k < numNegativePics; k++) {
                      bitReader.readUnsignedExpGolomb();
                      bitReader.advanceBit();
                    }
                    for (int k = 0; k < numPositivePics; k++) {
                      bitReader.readUnsignedExpGolomb();
                      bitReader.advanceBit();
                    }
                  }
                }
                boolean longTermRefPicsPresent = bitReader.readBit();
                if (longTermRefPicsPresent) {
                  int numLongTermRefPics = bitReader.readUnsignedExpGolomb();
                  for (int k = 0; k < numLongTermRefPics; k++) {
                    // Each long-term entry is a POC LSB of log2MaxPicOrderCntLsbMinus4 + 4 bits,
                    // plus one flag bit.
                    bitReader.skipBits(log2MaxPicOrderCntLsbMinus4 + 4 + 1);
                  }
                }
                // Two flag bits come before the VUI flag. The pixel ratio stays 1.0 unless the VUI
                // gives a usable one.
                bitReader.skipBits(2);
                float pixelWidthHeightRatio = 1.0f;
                boolean vuiPresent = bitReader.readBit();
                if (vuiPresent) {
                  boolean aspectRatioInfoPresent = bitReader.readBit();
                  if (aspectRatioInfoPresent) {
                    int aspectRatioIdc = bitReader.readBits(8);
                    // Index 255 carries an explicit SAR, so 4 and 3 give 1.333, while a zero in
                    // either value leaves 1.0. Other indices use ASPECT_RATIOS when they are in
                    // range.
                    if (aspectRatioIdc == 255) {
                      int sarWidth = bitReader.readBits(16);
                      int sarHeight = bitReader.readBits(16);
                      if (sarWidth != 0 && sarHeight != 0) {
                        pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                      }
                    } else {
                      float[] aspectRatios = HevcUtils.ASPECT_RATIOS;
                      if (aspectRatioIdc < aspectRatios.length) {
                        pixelWidthHeightRatio = aspectRatios[aspectRatioIdc];
                      }
                    }
                  }
                }
                Format format = Format.createVideoSampleFormat(trackId, "video/hevc", null, -1, -1, width, height, -1.0f,
                    Collections.singletonList(combinedData), -1, pixelWidthHeightRatio, null);
                trackOutput.format(format);
                // Once this is set, feedData stops filling the parameter-set buffers and picture
                // tracking begins.
                this.formatSet = true;
              }
            }
          }
        }
        // For a finished SEI unit, the length returned by HevcUtils.unescapedLength bounds the
        // scratch reader. The first five bytes are skipped, and the messages go to the caption
        // outputs with the timeUs read above.
        boolean trackResult = this.prefixSeiBuffer.trimAndFinish(bytesWrittenPastPosition);
        if (trackResult) {
          SectionReader2 prefixSeiReader = this.prefixSeiBuffer;
          int seiUnescapedLength = HevcUtils.unescapedLength(prefixSeiReader.buffer, prefixSeiReader.writePosition);
          this.seiScratch.reset(this.prefixSeiBuffer.buffer, seiUnescapedLength);
          this.seiScratch.skipBytes(5);
          Preconditions2.appendSeiSamples(timeUs, this.seiScratch, this.trackInfo.outputs);
        }
        boolean nextResult = this.suffixSeiBuffer.trimAndFinish(bytesWrittenPastPosition);
        if (nextResult) {
          SectionReader2 suffixSeiReader = this.suffixSeiBuffer;
          int seiUnescapedLength = HevcUtils.unescapedLength(suffixSeiReader.buffer, suffixSeiReader.writePosition);
          this.seiScratch.reset(this.suffixSeiBuffer.buffer, seiUnescapedLength);
          this.seiScratch.skipBytes(5);
          Preconditions2.appendSeiSamples(timeUs, this.seiScratch, this.trackInfo.outputs);
        }
        // With the format set, the new unit's position and timestamp are recorded and its type
        // decides how the picture is handled. Before that, only the parameter-set collectors are
        // offered the type.
        long timeUs2 = this.timeUs;
        boolean formatResult = this.formatSet;
        if (formatResult) {
          state2 = this.state;
          state2.firstSlice = false;
          state2.hasSlice = false;
          state2.timestamp = timeUs2;
          state2.pendingBytes = 0;
          state2.startPosition = bytesBeforeNal;
          // Types 32 and above are not slices. Such a unit outside a parameter-set run ends the
          // current picture at this start code. Types 32 to 34 mark a run, and hasSlice is set
          // only for the first unit of that run.
          if (nalType >= 32) {
            if (!state2.parameterSetSeen && state2.pictureStarted) {
              state2.outputPicture(trailingBytes);
              state2.pictureStarted = false;
            }
            if (nalType <= 34) {
              state2.hasSlice = !state2.parameterSetSeen;
              state2.parameterSetSeen = true;
            }
          }
          boolean isIrap = true;
          // Types 16 to 21 are IRAP pictures. These and types 0 to 9 make feedData read the
          // first-slice flag.
          if (nalType < 16 || nalType > 21) {
            isIrap = false;
          }

          state2.irap = isIrap;
          state2.needsHeaderByte = isIrap || nalType <= 9;
        } else {
          SectionReader2 vpsReader2 = this.vpsBuffer;
          vpsReader2.startIfMatches(nalType);
          SectionReader2 spsReader2 = this.spsBuffer;
          spsReader2.startIfMatches(nalType);
          SectionReader2 ppsReader2 = this.ppsBuffer;
          ppsReader2.startIfMatches(nalType);
        }

        SectionReader2 prefixSeiReader2 = this.prefixSeiBuffer;
        prefixSeiReader2.startIfMatches(nalType);
        SectionReader2 suffixSeiReader2 = this.suffixSeiBuffer;
        suffixSeiReader2.startIfMatches(nalType);
        // Resume after this start code so the same one is not found again.
        offset = nalOffset + 3;
      }
    }
  }

  @Override
  public void onStart() {
    HevcUtils.clearPrefixFlags(this.prefixFlags);
    SectionReader2 vpsReader = this.vpsBuffer;
    vpsReader.reset();
    SectionReader2 spsReader = this.spsBuffer;
    spsReader.reset();
    SectionReader2 ppsReader = this.ppsBuffer;
    ppsReader.reset();
    SectionReader2 prefixSeiReader = this.prefixSeiBuffer;
    prefixSeiReader.reset();
    SectionReader2 suffixSeiReader = this.suffixSeiBuffer;
    suffixSeiReader.reset();
    PictureState pictureState = this.state;
    pictureState.needsHeaderByte = false;
    pictureState.firstSlice = false;
    pictureState.hasSlice = false;
    pictureState.pictureStarted = false;
    pictureState.parameterSetSeen = false;
    this.totalBytes = 0L;
  }

  @Override
  public void onFinish() {
    // no-op
  }

  @Override
  public void onResult(ExtractorOutput2 extractorOutput, PayloadReader.ReaderInitializer idGenerator) {
    idGenerator.generateNewId2();
    this.trackId = idGenerator.getId();
    TrackOutput track = this.outputTrack = extractorOutput.track(idGenerator.getLastId(), 2);
    this.state = new PictureState(track);
    this.trackInfo.createOutputs(extractorOutput, idGenerator);
  }

  @Override
  public void onProgress(long timeUs, int flags) {
    this.timeUs = timeUs;
  }

  /**
   * Per-picture bookkeeping in absolute stream positions taken from totalBytes. A picture spans
   * from lastPictureStart to startPosition.
   */
  public static final class PictureState {
    public boolean pictureStarted;
    public long lastPictureStart;
    public long lastTimestamp;
    public boolean firstSlice;
    public boolean hasSlice;
    public boolean parameterSetSeen;
    public boolean isKeyframe;
    public boolean irap;
    public boolean needsHeaderByte;
    public long timestamp;
    public int pendingBytes;
    public final TrackOutput trackOutput;
    public long startPosition;

    public PictureState(TrackOutput trackOutput) {
      this.trackOutput = trackOutput;
    }

    /**
     * Writes metadata with keyframe flag 1 or 0 and size startPosition - lastPictureStart, so
     * positions 100 and 600 give 500. The offset is the number of bytes already written to the
     * track after the picture ends.
     */
    public final void outputPicture(int offset) {
      int keyframeFlag = this.isKeyframe ? 1 : 0;
      int size = (int) (this.startPosition - this.lastPictureStart);
      this.trackOutput.sampleMetadata(this.lastTimestamp, keyframeFlag, size, offset, null);
    }
  }
}
