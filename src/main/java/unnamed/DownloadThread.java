/*
 * Runs one connection of a DownloadTask as a thread; subclasses supply the stream, the reported
 * content length, the retry decision and per-attempt cleanup. Each attempt in run reads this
 * thread's byte range under the task's monitor and opens a stream. The thread at index 0 also
 * records the total length and file name, and may split the file into up to four segments before
 * task.readStream consumes the data. Failures, classified by their code's ordinal, retry, merge
 * segments into the first thread, restart this thread alone, or end it. The task object is the
 * lock and wait/notifyAll channel between the threads.
 */
package unnamed;

import android.os.Build;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;

public abstract class DownloadThread extends Thread {

    /**
     * The shared task; its monitor guards the range, thread-list and handshake fields that run
     * reads and rewrites.
     */
    public final DownloadTask task;

    public final String url;
    /**
     * Slot in task.threads; 0 marks the first thread, the only one that checks the length, sets
     * the name and may split, and the restart path sets it back to 0.
     */
    public int index;
    /**
     * Set to rangeStart at the start of each attempt; the merge path reads the first thread's
     * value and merges only while it is still 0.
     */
    public long position;
    public long rangeStart;
    /**
     * End of this thread's segment; 0 marks a segment already handed to the first thread and
     * skipped by the merge loop, and Long.MAX_VALUE means the whole file after a restart.
     */
    public long rangeEnd;

    public DownloadThread(DownloadTask task, String url) {
        this.task = task;
        this.url = url;
    }

    /**
     * Default false; when true, or when task.singleConnection is false, run serializes attempts
     * through task.activeThread and skips the settings check that can enable splitting.
     */
    public boolean supportsRanges() {
        return false;
    }

    public abstract long getContentLength();

    public String getFileName() throws DownloadFileInfo {
        return task.download.getFileName();
    }

    /**
     * Called for errors whose code ordinal is 3 or 5; true starts a new attempt, false makes run
     * report the error and stop; it may block and be interrupted.
     */
    public abstract boolean shouldRetry(DownloadFileInfo ex) throws InterruptedException;

    public abstract void cleanup();

    /**
     * Receives Long.MAX_VALUE as end when the range starts at 0, otherwise the segment end; a
     * DownloadFileInfo thrown here goes through run's ordinal classification.
     */
    public abstract InputStream openStream(long start, long end) throws DownloadFileInfo;

    @Override
    public final void run() {
        // Lowers scheduling priority; on Android a larger value means a lower priority.
        Process.setThreadPriority(10);
        boolean ch = supportsRanges()|| !task.singleConnection;
        // When set, the download is never split into several segments
        boolean noSplit = true;
        boolean restarted = false;
        InputStream in = null;
        try {
            // Only in this case can noSplit become false, depending on whether the prepared
            // settings carry flag 64.
            if (!ch) {
                Channel chan = SettingsState.getInstance();
                chan.prepare();
                noSplit = ((SettingsState.ConfigImpl) chan.content).hasAcceptFlag(64);
            }
            while (true) {
                try {
                    // The stream from a failed attempt is closed before another is opened, so each
                    // thread holds at most one connection.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {}
                    }
                    cleanup();
                    long start;
                    long end;
                    long limit;
                    // The range is read under the lock because the merge and restart paths in
                    // other threads rewrite rangeStart and rangeEnd.
                    synchronized (task) {
                        task.ensureActive(this);
                        // Waits until no other thread holds activeThread, then claims it; the
                        // finally block releases it and notifies.
                        if (ch && task.activeThread != this) {
                            while (task.activeThread != null) {
                                task.wait();
                            }
                            task.activeThread = this;
                        }
                        start = this.rangeStart;
                        end = this.rangeEnd;
                        this.position = start;
                        // A segment starting at 0 opens without an upper bound so the response
                        // reports the full length, e.g. 0..66666 opens as 0..Long.MAX_VALUE, while
                        // 66666..133333 opens with limit 133333.
                        if (start == 0L) {
                            limit = Long.MAX_VALUE;
                        } else {
                            limit = end;
                        }
                    }
                    in = this.openStream(start, limit);
                    long contentLength = this.getContentLength();
                    // Once the total length is known, a response shorter than this segment's end
                    // is treated as an unsatisfiable range.
                    if (task.totalLength >= 0L && contentLength < end) {
                        throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.RANGE_NOT_SATISFIABLE,
                                "Too short content-length");
                    }
                    long readEnd = end;
                    if (index == 0) {
                        if (limit == Long.MAX_VALUE) {
                            // A reported length equal to task.lastLength ends the thread without
                            // reading.
                            if (contentLength == task.lastLength) {
                                return;
                            }
                            // A changed length is stored in task.info; if a length was already
                            // known the change is thrown as an error, otherwise it becomes the
                            // total.
                            if (task.totalLength != contentLength) {
                                task.info.setLength(contentLength);
                                if (task.totalLength >= 0L) {
                                    throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.RANGE_NOT_SATISFIABLE,
                                            "New content-length");
                                }
                                task.totalLength = contentLength;
                            }
                        }
                        // The flag is cleared before fetching so the name is looked up once;
                        // getFileName may throw DownloadFileInfo.
                        if (task.needsNameUpdate) {
                            task.needsNameUpdate = false;
                            String name = this.getFileName();
                            task.info.setFileName(name);
                        }
                        synchronized (task) {
                            task.ensureActive(this);
                            // Waits out busy, and after a restart raises pausing and sleeps until
                            // pausing is cleared elsewhere.
                            while (task.busy) {
                                task.wait();
                            }
                            if (restarted) {
                                task.pausing = true;
                                task.notifyAll();
                                do {
                                    task.wait();
                                } while (task.pausing);
                            }
                            // Document files are not split on API 21 and 22
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                    && task.file instanceof DocumentOperaFile) {
                                noSplit = true;
                            }
                            boolean split = false;
                            // Splits only a fresh download (lastLength 0) above 131072 bytes that
                            // still has one thread; count = min(total/65536, 4), so at least 2.
                            // For total 200000, count is 3 and segments end at 66666, 133333 and
                            // 200000; this thread keeps 0..66666 and readEnd shrinks to match.
                            if (!noSplit && task.lastLength == 0 && task.totalLength > 131072 && task.threads.length == 1) {
                                int count = (int) Math.min(task.totalLength / 65536, 4);
                                task.threads = new DownloadThread[count];
                                task.threads[0] = this;
                                long segmentEnd = Math.max(65536, task.totalLength / count);
                                this.rangeEnd = segmentEnd;
                                readEnd = segmentEnd;
                                for (int i = 1; i < count; i++) {
                                    long segmentStart = segmentEnd;
                                    segmentEnd = Math.max(65536 * (i + 1), (i + 1) * task.totalLength / count);
                                    task.addSegment(i, segmentStart, segmentEnd);
                                }
                                split = true;
                            }
                            // Every pass of the first thread, split or not, sets splitting and
                            // waits until it is cleared elsewhere before reading.
                            task.splitting = true;
                            task.notifyAll();
                            do {
                                task.wait();
                            } while (task.splitting);
                            if (split) {
                                // wake(1) runs only when segments were added.
                                task.wake(1);
                            }
                        }
                    }
                    // readEnd is the shortened segment end when this thread just split the file,
                    // otherwise its original rangeEnd.
                    task.readStream(this, in, start, readEnd, limit);
                    return;
                } catch (DownloadFileInfo ex) {
                    // Dispatch follows the declaration order of the LinkInfo constants: 1, 9 and
                    // 14 go to the dozing and retry check below, 3 and 5 ask shouldRetry, 7 merges
                    // or restarts, 12 retries at once, and any other ordinal is reported.
                    int ordinal = ex.code.ordinal();
                    if (ordinal != 1) {
                        if (ordinal == 3 || ordinal == 5) {
                            if (!shouldRetry(ex)) {
                                task.reportError(this, ex);
                                return;
                            }
                            continue;
                        }
                        if (ordinal == 7) {
                            synchronized (task) {
                                task.ensureActive(this);
                                // A failing later segment hands the remaining contiguous segments
                                // to the first thread while that thread's position is still 0.
                                // Example: 0..66666, 66666..133333 and 133333..200000 chain end to
                                // end, so both later segments are cleared and, except this one,
                                // interrupted, and the first thread's end becomes the total; a gap
                                // sets merged to false and falls through to a restart.
                                if (index != 0 && task.threads[0].position == 0L) {
                                    // Give the following contiguous segments to the first thread
                                    long end = task.threads[0].rangeEnd;
                                    task.threads[0].rangeEnd = task.totalLength;
                                    boolean merged = true;
                                    for (int i = 1; i < task.threads.length; i++) {
                                        if (task.threads[i].rangeEnd != 0L) {
                                            if (task.threads[i].rangeStart != end) {
                                                merged = false;
                                                break;
                                            }
                                            long next = task.threads[i].rangeEnd;
                                            task.threads[i].rangeStart = 0L;
                                            task.threads[i].rangeEnd = 0L;
                                            if (i != index) {
                                                task.threads[i].interrupt();
                                            }
                                            end = next;
                                        }
                                    }
                                    if (merged) {
                                        return;
                                    }
                                }
                                // A second failure of this kind after a restart is reported
                                // instead of looping again.
                                if (restarted) {
                                    task.reportError(this, ex);
                                    return;
                                }
                                // Restart as the only thread, downloading the whole file
                                task.stopOthers(this);
                                task.threads = new DownloadThread[]{this};
                                index = 0;
                                this.rangeStart = 0L;
                                this.rangeEnd = Long.MAX_VALUE;
                                // These flags make the next pass skip splitting and go through the
                                // pausing handshake.
                                noSplit = true;
                                restarted = true;
                                continue;
                            }
                        }
                        if (ordinal != 9) {
                            if (ordinal == 12) {
                                continue;
                            }
                            if (ordinal != 14) {
                                task.reportError(this, ex);
                                return;
                            }
                        }
                    }
                    // For the remaining codes the loop tries again unless the device is dozing or
                    // task.canRetry refuses, in which case the task fails with "Dozing" or the
                    // exception's message.
                    boolean dozing = AppContext.getConnectivityMonitor().getInfo().isDozing();
                    if (dozing || !task.canRetry()) {
                        task.fail(this, DownloadItem.Failure.of(ex.code,
                                dozing ? "Dozing" : ex.getMessage()));
                        return;
                    }
                } catch (RuntimeException ex) {
                    task.fail(this, DownloadItem.Failure.of(DownloadFileInfo.LinkInfo.UNHANDLED_ERROR,
                            ex.toString()));
                    return;
                }
            }
        } catch (InterruptedException e) {
            // Interrupted: stop without reporting
        } catch (Throwable t) {
            // Other throwables, Errors included, are rethrown unchanged once the finally block has
            // run.
            throw DownloadThread.<RuntimeException>sneakyThrow(t);
        } finally {
            // Runs on every exit: the running count drops, activeThread is released if held, and
            // notifyAll wakes threads waiting in the handshakes.
            synchronized (task) {
                task.runningThreads--;
                if (task.activeThread == this) {
                    task.activeThread = null;
                }
                task.notifyAll();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {}
            }
            cleanup();
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves without a throws clause;
     * the RuntimeException return type only lets callers write throw, since this never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
