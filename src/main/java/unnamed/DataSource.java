/*
 * Source that is opened to get a handle carrying a string key, and closed when done.
 */
package unnamed;

import java.io.IOException;

public interface DataSource {
    DataSourceHandle open() throws IOException;

    void close();

    abstract class DataSourceHandle {
        public abstract String getKey();
    }
}
