package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the crash reporter's file-backed user log: lines "timestamp message" appended to a
 * file that keeps at most maxSize bytes, dropping the oldest lines first.
 */
public class QueueFileUserLog implements UserLog {
    public final File file;
    public final int maxSize;

    public QueueFileUserLog(File file, int maxSize) {
        this.file = file;
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void write(long timestamp, String message) {
        if (message == null) {
            message = "null";
        }
        String line = timestamp + " " + message.replace('\r', ' ').replace('\n', ' ') + "\n";
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxSize) {
            return;
        }
        try {
            byte[] old = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
            int start = 0;
            // Drops whole lines from the head until the new line fits.
            while (old.length - start + bytes.length > maxSize) {
                int next = start;
                while (next < old.length && old[next] != '\n') {
                    next++;
                }
                start = Math.min(old.length, next + 1);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(old, start, old.length - start);
                out.write(bytes);
            }
        } catch (IOException e) {
            // The log is best effort; a failed write loses the line.
        }
    }

    @Override
    public synchronized byte[] readAsBytes() {
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String readAsString() {
        byte[] bytes = readAsBytes();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public synchronized void clear() {
        file.delete();
    }

    @Override
    public void close() {
    }
}
