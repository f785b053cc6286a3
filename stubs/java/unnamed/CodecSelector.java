package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Stand-in for the video player library's codec selector: picks the decoder for a mime type.
 */
public interface CodecSelector {

    CodecSelector DEFAULT = mimeType -> {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info.getName();
                }
            }
        }
        return null;
    };

    /** The name of a decoder for the mime type, or null when there is none. */
    String getDecoderName(String mimeType);
}
