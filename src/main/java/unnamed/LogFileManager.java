/*
 * Keeps a size-bounded text log in a file through a lazily opened QueueFile. writeEntry opens the
 * QueueFile on demand, formats one line per entry and calls l() while r() exceeds maxLogSize;
 * readBytes and getId read every element back into one byte array. start and clear close the open
 * QueueFile and drop it so the next access reopens it, and clear also deletes the file. I/O
 * failures are logged or swallowed rather than thrown, and callers get null when nothing can be
 * read.
 */
package unnamed;

import android.support.annotation.LoggingProperties;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Writes timestamped lines to a size-limited log file backed by a {@link QueueFile}.
 */
public class LogFileManager implements ChunkStore {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Null until openLogFile succeeds and again after start or clear, so every method checks it
     * before use.
     */
    public QueueFile queueFile;
    public final File file;
    public final int maxLogSize;

    public LogFileManager(File file, int maxLogSize) {
        this.file = file;
        this.maxLogSize = maxLogSize;
    }

    @Override
    public void start() {
        CommonUtils.closeOrLog(queueFile, "There was a problem closing the Crashlytics log file.");
        queueFile = null;
    }

    @Override
    public String getId() {
        byte[] buffer = readBytes();
        // Decodes the whole log as UTF-8, or returns null when readBytes has nothing.
        return buffer != null ? new String(buffer, UTF_8) : null;
    }

    @Override
    public byte[] readBytes() {
        ContentSnapshot contentSnapshot = open();
        if (contentSnapshot == null) {
            return null;
        }
        // The buffer was sized by r(), but only offset[0] bytes were filled, so only that prefix
        // is copied out.
        byte[] clipped = new byte[contentSnapshot.length];
        System.arraycopy(contentSnapshot.bytes, 0, clipped, 0, contentSnapshot.length);
        return clipped;
    }

    private ContentSnapshot open() {
        if (!file.exists()) {
            return null;
        }

        openLogFile();

        if (queueFile == null) {
            return null;
        }

        // A one-element array that the ByteArrayStreamReader can advance. Its final value becomes
        // the snapshot length; after an IOException it holds whatever was read up to that point.
        final int[] offset = new int[] { 0 };
        final byte[] buffer = new byte[queueFile.r()];

        try {
            queueFile.forEach(new ByteArrayStreamReader(this, buffer, offset));
        } catch (IOException e) {
            FabricLogger logger = FabricLogger.DEFAULT_LOGGER;
            if (logger.canLog(6)) {
                String tag = logger.tag;
                LoggingProperties.DisableLogging();
            }
        }

        return new LogFileManager.ContentSnapshot(buffer, offset[0]);
    }

    @Override
    public void clear() {
        CommonUtils.closeOrLog(queueFile, "There was a problem closing the Crashlytics log file.");
        queueFile = null;
        file.delete();
    }

    @Override
    public void writeEntry(long timestamp, String msg) {
        openLogFile();
        if (queueFile != null) {
            if (msg == null) {
                msg = "null";
            }

            try {
                // A message keeps only its last quarter-of-maxLogSize characters: with maxLogSize
                // 64, a 20-character message becomes "..." plus its last 16 characters.
                final int maxMsgLength = maxLogSize / 4;
                if (msg.length() > maxMsgLength) {
                    msg = "..." + msg.substring(msg.length() - maxMsgLength);
                }
                // Carriage returns and newlines become spaces so each entry stays on one line.
                msg = msg.replaceAll("\r", " ");
                msg = msg.replaceAll("\n", " ");
                // Formats the entry as timestamp, a space, the message and the platform line
                // separator, for example "1000 hello" plus a newline. Locale.US keeps the digits
                // independent of the device locale.
                final byte[] buffer = String.format(Locale.US, "%d %s%n", timestamp, msg).getBytes(UTF_8);
                queueFile.add(buffer);

                // The isEmpty check bounds the loop, which otherwise repeats l() as long as r() is
                // above maxLogSize.
                while (!queueFile.isEmpty() && queueFile.r() > maxLogSize) {
                    queueFile.l();
                }
            } catch (IOException e) {
                FabricLogger logger = FabricLogger.DEFAULT_LOGGER;
                if (logger.canLog(6)) {
                    String tag = logger.tag;
                    LoggingProperties.DisableLogging();
                }
            }
        }
    }

    public final void openLogFile() {
        if (queueFile == null) {
            try {
                queueFile = new QueueFile(file);
            } catch (IOException e) {
                FabricLogger logger = FabricLogger.DEFAULT_LOGGER;
                StringBuilder message = StringHelper.newBuilder("Could not open log file: ");
                message.append(file);
                logger.logException(message.toString(), e);
            }
        }
    }

    public class ContentSnapshot {
        public final byte[] bytes;
        public final int length;

        public ContentSnapshot(byte[] bytes, int length) {
            this.bytes = bytes;
            this.length = length;
        }
    }
}
