/*
 * Gives a keyed piece of content as an input stream, plus a builder returned by getInfo.
 */
package unnamed;

import java.io.InputStream;

public interface ContentSource {

    InputStream openStream();

    Context2.Info.ContextBuilder getInfo();

    String getKey();
}
