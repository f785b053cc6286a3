package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * A class representing an ID3v2 frame
 */
public class Id3Frame {

   // frame size, decoded from the 4 size bytes of the header
   public int size = 0; //not including the 10 bytes of the header

   // frame data
   public byte[] data = null;

   // state flags, set to TRUE if set in frame header
   public boolean tagAlterPreservation = false;

   public boolean fileAlterPreservation = false;

   public boolean readOnly = false;

   // frame ID of this frame
   public String frameID;

   // format flags

   public boolean grouping = false;

   public boolean compressed = false;

   public boolean encrypted = false;

   public boolean unsynchronised = false;

   public boolean dataLengthIndicator = false;

   /**
    * Creates a frame from its ID and its data.
    *
    * @param fId the frame Id to construct the Frame with
    * @param b   the data to construct the frame with
    */
   public Id3Frame(String fId, byte[] b) {
      frameID = fId;
      data = b;
      // size always follows the array length. A null array throws NullPointerException here.
      size = b.length;
   }

   /**
    * Parses a frame from a tag, starting at the given offset.
    *
    * @param tag
    * @param offset
    * @throws FrameException if the frame ID holds anything but A-Z and 0-9,
    *                        or the frame size does not fit in the tag
    */
   public Id3Frame(byte[] tag, int offset) throws FrameException {
      // parseHeader returns the offset just past the 10-byte header, so from here on offset points
      // at the frame data.
      offset = parseHeader(tag, offset);

      // the frame ID may only contain A-Z and 0-9

      char c;

      for (int i = 0; i < frameID.length(); i++) {

         c = frameID.charAt(i);

         // Only uppercase letters and digits pass. Lowercase, spaces and zero padding all reject
         // the frame.
         if ((c < 'A' || c > 'Z') && (c < '0' || c > '9')) {
            throw new FrameException("Not a valid frame - invalid tag " + frameID);

         }
      }

      // The size is read as a signed int, so a set top bit gives a negative value. Both bounds
      // keep copyRange inside the tag array.
      if (size < 0 || size > tag.length - offset) {
         throw new FrameException("Not a valid frame - invalid size " + size);
      }

      // data holds exactly size bytes, starting right after the header.
      data = ByteUtils.copyRange(tag, offset, (size));
   }

   public int getTotalSize() {
      // Adds the 10 header bytes. For example, size 20 gives a total of 30.
      return size + 10;
   }

   /**
    * Big-endian order with the most significant byte first. For example, size 300 gives 00 00 01
    * 2C.
    */
   public byte[] toSizeBytes() {
      int i = size;

      byte[] data = new byte[4];
      data[3] = (byte) (i & 0xff);
      data[2] = (byte) ((i >> 8) & 0xff);
      data[1] = (byte) ((i >> 16) & 0xff);
      data[0] = (byte) ((i >> 24) & 0xff);
      return data;
   }

   /**
    * Encode the frame and write it to a byte[]. The header goes to the start
    * of the array, the frame data 10 bytes after the offset.
    *
    * @param tag    the byte[] to write the frame to
    * @param offset the offset of the frame
    * @throws FrameWriteException
    */
   public void writeTo(byte[] tag, int offset) throws FrameWriteException {

      // write the header...
      //..the frame ID chars

      try {
         ByteUtils.writeString(frameID, 0, frameID.length(), tag, offset);
      } catch (UnsupportedEncodingException e) {
      }

      // add the size
      System.arraycopy(toSizeBytes(), 0, tag, offset + 4, 4);

      // status bytes, start at 0
      byte[] statusBytes = new byte[2];

      statusBytes[0] = ByteUtils.setBit(statusBytes[0], 6, tagAlterPreservation);
      statusBytes[0] = ByteUtils.setBit(statusBytes[0], 5, fileAlterPreservation);
      statusBytes[0] = ByteUtils.setBit(statusBytes[0], 4, readOnly);

      //now do format flags..
      statusBytes[1] = ByteUtils.setBit(statusBytes[1], 6, grouping);
      statusBytes[1] = ByteUtils.setBit(statusBytes[1], 3, compressed);
      statusBytes[1] = ByteUtils.setBit(statusBytes[1], 2, encrypted);

      statusBytes[1] = ByteUtils.setBit(statusBytes[1], 1, unsynchronised);
      statusBytes[1] = ByteUtils.setBit(statusBytes[1], 0, dataLengthIndicator);

      // add the status flags
      System.arraycopy(statusBytes, 0, tag, offset + 8, statusBytes.length);

      // add the frame data
      int dataLen = this.data.length;
      if (dataLen > 0) {
         // An empty data array skips the copy. Otherwise tag must have room for offset + 10 + data
         // length.
         System.arraycopy(this.data, 0, tag, offset + 10, dataLen);
      }
   }

   // decode the size of the frame data based on the 4 size bytes in the tag
   public void decodeSize(byte[] frameBytes, int offset) {
      // The size bytes sit at offset+4 to offset+7, after the four ID bytes.
      size = ByteUtils.toInt(frameBytes[offset + 4], frameBytes[offset + 5],
            frameBytes[offset + 6], frameBytes[offset + 7]);
   }

   public int parseHeader(byte[] tag, int offset) {
      // here get all the flags and size et al.
      frameID = ByteUtils.readString(tag, offset + 0, 4);

      decodeSize(tag, offset);

      // Status flags come from header byte 8 and format flags from byte 9.
      tagAlterPreservation = ByteUtils.getBit(tag[offset + 8], 6);
      fileAlterPreservation = ByteUtils.getBit(tag[offset + 8], 5);
      readOnly = ByteUtils.getBit(tag[offset + 8], 4);

      //format flags
      grouping = ByteUtils.getBit(tag[offset + 9], 6);
      compressed = ByteUtils.getBit(tag[offset + 9], 3);
      encrypted = ByteUtils.getBit(tag[offset + 9], 2);
      unsynchronised = ByteUtils.getBit(tag[offset + 9], 1);
      dataLengthIndicator = ByteUtils.getBit(tag[offset + 9], 0);

      return offset + 10;
   }

   /**
    * @param other
    * @return whether other is equal
    */

   @Override
   public boolean equals(Object other) {

      // Every field takes part in the comparison, so frames parsed from identical bytes are equal.
      if (this == other)

         return true;

      if (other == null)

         return false;

      if (getClass() != other.getClass())

         return false;

      Id3Frame another = (Id3Frame) other;

      if (compressed != another.compressed)

         return false;

      if (!Arrays.equals(data, another.data))

         return false;

      if (size != another.size)

         return false;

      if (dataLengthIndicator != another.dataLengthIndicator)

         return false;

      if (encrypted != another.encrypted)

         return false;

      if (grouping != another.grouping)

         return false;

      if (frameID == null) {

         if (another.frameID != null)

            return false;

      } else if (!frameID.equals(another.frameID))

         return false;

      if (fileAlterPreservation != another.fileAlterPreservation)

         return false;

      if (tagAlterPreservation != another.tagAlterPreservation)

         return false;

      if (readOnly != another.readOnly)

         return false;

      if (unsynchronised != another.unsynchronised)

         return false;

      return true;
   }

   @Override
   public int hashCode() {
      final int prime = 31;

      int result = 1;

      // Uses the same fields as equals, so equal frames hash alike. 1231 and 1237 match
      // Boolean.hashCode.
      result = prime * result + ((compressed) ? 1231 : 1237);

      result = prime * result + Arrays.hashCode(data);

      result = prime * result + size;

      result = prime * result + ((dataLengthIndicator) ? 1231 : 1237);

      result = prime * result + ((encrypted) ? 1231 : 1237);

      result = prime * result + ((grouping) ? 1231 : 1237);

      result = prime * result + ((frameID == null) ? 0 : frameID.hashCode());

      result = prime * result + ((fileAlterPreservation) ? 1231 : 1237);

      result = prime * result + ((tagAlterPreservation) ? 1231 : 1237);

      result = prime * result + ((readOnly) ? 1231 : 1237);

      result = prime * result + ((unsynchronised) ? 1231 : 1237);

      return result;
   }
}
