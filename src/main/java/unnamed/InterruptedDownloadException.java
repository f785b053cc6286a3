package unnamed;

import java.io.IOException;

/**
 * Thrown when a download stops before all of its bytes arrived.
 */
public class InterruptedDownloadException extends IOException {
}
