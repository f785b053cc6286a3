/*
 * Image request handler for "content" URIs that streams data from the app's ContentResolver and
 * reports it as loaded from disk.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public class ContentUriImageDecoder extends ImageRequestHandler {
  public final Context context;
  
  public ContentUriImageDecoder(Context context) {
    this.context = context;
  }
  
  @Override
  public boolean canHandle(RequestData requestData) {
    return "content".equals(requestData.uri.getScheme());
  }
  
  @Override
  public ImageRequestHandler.Result load(RequestData requestData, int networkPolicy) throws IOException {
    // openInputStream throws FileNotFoundException, an IOException, when the URI cannot be opened.
    return new ImageRequestHandler.Result(Source.fromInputStream(this.context.getContentResolver().openInputStream(requestData.uri)), LoadInfo.LoadedFrom.DISK);
  }
}
