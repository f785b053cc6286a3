/*
 * Decoder input buffer built with superclass argument 1, plus a public long g.
 */
package unnamed;

public final class MetadataInputBuffer extends DecoderInputBuffer {

  public long g;

  public MetadataInputBuffer() {
    super(1);
  }

}
