/*
 * Serves the payload of a data: URL as a download stream, decoding it in memory on each openStream
 * call. Because the whole payload is available at once, it reports range support with an unknown
 * length and never asks for a retry.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLDecoder;

public class DataUriDataSource extends DownloadThread {

	public DataUriDataSource(DownloadTask stream, String url) {
		super(stream, url);
	}


	@Override
	public boolean supportsRanges() {
		return true;
	}


	@Override
	public long getContentLength() {
		return -1;
	}


	@Override
	public boolean shouldRetry(DownloadFileInfo info) {
		return false;
	}


	@Override
    public void cleanup() {
	}
	
	@Override
    public InputStream openStream(long offset, long length) throws DownloadFileInfo {
		byte[] data = null;
		
		if (UrlUtils.isDataUrl(url)) {
            // Index of the comma that ends the media type and parameters; the payload starts right
            // after it.
            int idx = url.indexOf(',', UrlUtils.DATA_URL_PREFIX_LENGTH);
            boolean base64;
            if (UrlUtils.isDataUrl(url)) {
                int comma = url.indexOf(',');
                if (comma >= 0) {
                    int search = -1;
                    do {
                        // Looks for a ";base64" marker before the first comma, and a following '='
                        // means the marker is part of a name=value parameter rather than the flag.
                        // For data:text/plain;base64,SGk= the marker sits before the comma, so the
                        // payload is base64-decoded.
                        search = url.indexOf(";base64", search + 1);
                        if (search > 0) {
                            if (search < comma) {
                                if (url.charAt(search + 7) != '=') {
                                    base64 = true;
                                    break;
                                }
                            } else {
                                base64 = false;
                                break;
                            }
                        } else {
                            base64 = false;
                            break;
                        }
                    } while (true);
                } else {
                    base64 = false;
                }
            } else {
                base64 = false;
            }

            if (base64) {
                try {
                    data = Base64.decode(url.substring(idx + 1), 0);
                } catch (IllegalArgumentException ignore) {
                }
            } else if (idx >= 0) {
                // Plain payloads are percent-decoded as UTF-8 and turned back into UTF-8 bytes; a
                // decoding error leaves data null.
                try {
                    String string = URLDecoder.decode(url.substring(idx + 1), "UTF-8");
                    data = string.getBytes("UTF-8");
                } catch (Exception ignore) {
                }
			}
		}
		
		// Any failure to decode, or a URL that is not a data URL, ends in this error.
		if (null == data) {
			throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.UNHANDLED_ERROR, "Invalid data");
		}
		
		// The offset skips that many decoded bytes, and the length argument is not used, so the
		// stream runs to the end of the payload.
		return new ByteArrayInputStream(data, (int) offset, data.length - (int) offset);
	}
}
