package unnamed;

import java.io.Closeable;

/**
 * An open database that schema migrations run against; closing it closes the database.
 */
public interface DatabaseHandle extends Closeable {
}
