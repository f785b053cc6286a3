/*
 * Supplies a download thread whose bytes come from native code rather than a plain network stream:
 * openStream wraps the download in an ObspInputStream, ranges are reported as supported, retries
 * are refused and an unknown length is reported as -1. The stream hands the caller's buffer to run
 * through fields guarded by its own monitor. read blocks in wait until run fills the buffer, an
 * error is recorded, or close is called. Native start, read-scheduling and cancel calls are posted
 * to the main thread.
 */
package com.opera.android.browser.obml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import unnamed.BrowserObmlController;
import unnamed.DownloadFileInfo;
import unnamed.DownloadTask;
import unnamed.DownloadThread;
import unnamed.MainThread;
import unnamed.ObmlDownload;

public class ObspDownloadThread extends DownloadThread {

    public ObspDownloadThread(DownloadTask task, String uri) {
        super(task, uri);
    }

    @Override
    public InputStream openStream(long fileStart, long fileEnd) {
        return new ObspInputStream((ObmlDownload) task.download, fileStart, fileEnd);
    }

    @Override
    public boolean shouldRetry(DownloadFileInfo fileinfo) {
        return false;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public boolean supportsRanges() {
        return true;
    }

    @Override
    public long getContentLength() {
        long length = task.download.totalBytes;
        // Zero or less means the size is not known: a total of 0 returns -1, while 5000 returns
        // 5000.
        return length <= 0 ? -1 : length;
    }

    public static class ObspInputStream extends InputStream implements Runnable {
        public static native void cancelDownload(long nativeDownload);

        public final native long startDownload(String uri, String sessionId, long startId, long endId, int priority);

        public static native int nativeRead(long nativeDownload, byte[] buffer, int offset, int length);

        public boolean running;
        public byte[] buffer;
        public int bufferOffset;
        public int bufferLength;
        public long downloadHandle;
        public String error;
        public boolean closed;

        public ObspInputStream(
                final ObmlDownload download,
                final long startId,
                final long endId
        ) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ObspInputStream.this) {
                        if (closed) return;
                        // Runs on the main thread under the stream's lock, so a close that came
                        // first skips the start. Priority is the session counter for high-priority
                        // downloads and 0 otherwise.
                        downloadHandle = startDownload(download.url, download.url2, startId, endId, download.highPriority ? BrowserObmlController.sessionCounter : 0);
                        // A zero handle means the start failed; recording an error and notifying
                        // wakes a blocked read so it throws instead of waiting.
                        if (downloadHandle == 0) {
                            error = "startDownload failed";
                            ObspInputStream.this.notifyAll();
                        }
                    }
                }
            });
        }

        @Override
        public synchronized void close() {
            if (closed) return;
            closed = true;
            // Keeps an earlier error message but makes sure any waiting read wakes and throws.
            if (error == null) error = "Stream closed";
            notifyAll();
            if (downloadHandle != 0) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelDownload(downloadHandle);
                    }
                });
            }
        }

        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            int value = read(b, 0, 1);
            // Masks the byte to 0..255, so only a non-positive count gives -1.
            return value > 0 ? b[0] & 0xff : -1;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            buffer = b;
            bufferOffset = off;
            bufferLength = len;
            try {
                // Each pass rethrows any recorded error, re-posts run while running is set, then
                // waits; run clears buffer once it has copied data, which ends the loop with the
                // byte count left in bufferLength.
                for (; ; ) {
                    if (error != null) throw new IOException(error);
                    if (running) {
                        MainThread.post(this);
                    }
                    wait();
                    if (buffer == null) break;
                }
                return bufferLength;
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            } finally {
                buffer = null;
            }
        }

        @Override
        public synchronized void run() {
            // Once set, later reads keep re-posting this task; with no pending buffer there is
            // nothing to fill.
            running = true;
            if (buffer == null) {
                return;
            }
            int len = nativeRead(downloadHandle, buffer, bufferOffset, bufferLength);
            // Zero bytes means no data yet: running is cleared and no waiter is woken, so the read
            // stays in wait until run is invoked again.
            if (len == 0) {
                running = false;
                return;
            } else if (len > bufferLength) {
                // A count above the requested length encodes an HTTP status: with bufferLength
                // 8192 a return of 8597 gives HTTP:404, which the waiting read then throws.
                error = "HTTP:" + (len - bufferLength - 1);
            } else {
                buffer = null;
                bufferLength = len;
            }
            notifyAll();
        }
    }
}
