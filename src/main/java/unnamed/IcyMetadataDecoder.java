/*
 * Turns a raw ICY metadata buffer into a Metadata holding an IcyInfo. The bytes are decoded as
 * UTF-8, falling back to ISO-8859-1, then scanned for key='value'; pairs, keeping StreamTitle and
 * StreamUrl. The raw bytes are always copied into the result, even when no text decodes.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes data encoded per a subset of the ICY metadata format.
 */
public final class IcyMetadataDecoder implements MetadataDecoder {

  /**
   * Lazy groups with DOTALL: in StreamTitle='A';StreamUrl='b'; the first match yields key
   * StreamTitle and value A, since a value stops at the first '; and may span newlines.
   */
  public static final Pattern STREAM_INFO_PATTERN =
      Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

  /**
   * Decoders from newDecoder report malformed input by throwing instead of replacing it, which is
   * what lets the UTF-8 attempt fail over to ISO-8859-1.
   */
  public final CharsetDecoder utf8Decoder;
  public final CharsetDecoder latin1Decoder;

  public IcyMetadataDecoder() {
    utf8Decoder = Charset.forName("UTF-8").newDecoder();
    latin1Decoder = Charset.forName("ISO-8859-1").newDecoder();
  }

  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer) {
    ByteBuffer buffer = inputBuffer.data;
    Assertions.checkNotNull(buffer);
    String rawMetadata = null;
    try {
      rawMetadata = utf8Decoder.decode(buffer).toString();
    } catch (CharacterCodingException e) {
      // Fall back to ISO-8859-1 below.
    } finally {
      utf8Decoder.reset();
      // Decoding consumes the buffer, so it is rewound for the next attempt and for the byte copy
      // below.
      buffer.rewind();
    }
    if (rawMetadata == null) {
      try {
        rawMetadata = latin1Decoder.decode(buffer).toString();
      } catch (CharacterCodingException e) {
        rawMetadata = null;
      } finally {
        latin1Decoder.reset();
        buffer.rewind();
      }
    }
    // Copies from position zero up to the limit, which the rewinds above guarantee.
    byte[] icyInfoData = new byte[buffer.limit()];
    buffer.get(icyInfoData);

    if (rawMetadata == null) {
      // No useful information could be decoded.
      return new Metadata(new IcyInfo(icyInfoData, null, null));
    }

    String title = null;
    String url = null;
    Matcher matcher = STREAM_INFO_PATTERN.matcher(rawMetadata);
    int matchPosition = 0;
    while (matcher.find(matchPosition)) {
      // Keys match case-insensitively, and a repeated key keeps its last value.
      String key = ArrayUtil.toLowerInvariant(matcher.group(1));
      String value = matcher.group(2);
      switch (key) {
        case "streamtitle":
          title = value;
          break;
        case "streamurl":
          url = value;
          break;
        default:
          // Do nothing.
          break;
      }
      // The next search starts after this match; trailing text with no complete pair is ignored.
      matchPosition = matcher.end();
    }

    return new Metadata(new IcyInfo(icyInfoData, title, url));
  }
}
