package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One run of a download: fetches the item's bytes with one or more {@link DownloadThread}s into
 * the item's file and reports to a {@link Listener}. A coordinator thread starts the first
 * download thread and answers its requests (a split into segments, a restart from zero) under
 * this object's lock; the download threads wait on the same lock.
 *
 * <p>A task made with {@code paused} set holds its threads until {@link #paused} is cleared and
 * the task notified. {@link #stop()} ends the threads without a report, so that a later task can
 * take over: a task built with a previous one continues from the previous one's segments.
 */
public class DownloadTask {

    /** Callbacks of one task; they come on the main thread, where the item's events go out. */
    public interface Listener {
        void onFinished(DownloadItem.Failure failure);

        void onProgress(long bytes);

        /** The total length that the server reports, -1 when unknown. */
        void setLength(long length);

        /** The file name that the server suggests. */
        void setFileName(String fileName);

        void onEtag(String etag);

        void onLastModified(String lastModified);

        /** Whether the server serves byte ranges, so that the download can resume. */
        void onRangeSupport(boolean supported);

        /** The task is set up and its first thread about to read. */
        void onPrepared();
    }

    private static final int MAX_RETRIES = 5;
    private static final long RETRY_DELAY_MS = 1000;
    private static final long PROGRESS_PERIOD_MS = 100;
    private static final int BUFFER_SIZE = 16384;

    public final Listener info;
    public final DownloadItem download;
    /** The file the threads write to. */
    public final AbstractFile file;
    /** Where the file goes once the task is done, when the item moved meanwhile. */
    public volatile AbstractFile destination;

    /** The single-channel mode of DownloadThread: only one thread reads at a time. */
    public boolean singleConnection;
    public boolean needsNameUpdate;

    public DownloadThread[] threads;
    public DownloadThread activeThread;
    public int runningThreads;
    /** The most threads that ran at once, and the bytes the task ended with. */
    public int threadCount;
    public long size;

    public long totalLength;
    /** Bytes already in the file when the task started. */
    public long lastLength;
    public long downloaded;

    public boolean paused;
    public boolean busy = true;
    public boolean pausing;
    public boolean splitting;
    public boolean stopped;
    public DownloadItem.Failure error;

    private int retries;
    private long lastProgressReport;

    public DownloadTask(Listener listener, DownloadItem download, boolean paused, DownloadTask previous) {
        this.info = new MainThreadListener(listener);
        this.download = download;
        this.file = download.location;
        this.paused = paused;
        // Unknown until the first thread reads the reported length.
        this.totalLength = -1;
        DownloadThread first = download.createRequest(info, this);
        first.index = 0;
        first.rangeEnd = Long.MAX_VALUE;
        threads = new DownloadThread[] {first};
        if (previous != null && resumeFrom(previous)) {
            lastLength = downloaded;
        } else {
            needsNameUpdate = previous == null;
        }
        runningThreads = threads.length;
        threadCount = threads.length;
        Thread coordinator = new Thread(this::coordinate, "DownloadTask");
        coordinator.setDaemon(true);
        coordinator.start();
    }

    /**
     * Takes over the unfinished segments of a stopped task. False when there is nothing to
     * continue from, so the download starts over.
     */
    private boolean resumeFrom(DownloadTask previous) {
        synchronized (previous) {
            if (previous.downloaded <= 0 || !download.resumable || previous.threads == null) {
                return false;
            }
            int count = 0;
            for (DownloadThread old : previous.threads) {
                if (old != null && old.rangeEnd != 0L) {
                    count++;
                }
            }
            if (count == 0) {
                return false;
            }
            DownloadThread[] resumed = new DownloadThread[count];
            int i = 0;
            for (DownloadThread old : previous.threads) {
                if (old == null || old.rangeEnd == 0L) {
                    continue;
                }
                DownloadThread thread = i == 0 ? threads[0] : download.createRequest(info, this);
                thread.index = i;
                thread.rangeStart = Math.max(old.rangeStart, old.position);
                thread.rangeEnd = old.rangeEnd == Long.MAX_VALUE && previous.totalLength >= 0
                        ? previous.totalLength : old.rangeEnd;
                resumed[i++] = thread;
            }
            threads = resumed;
            totalLength = previous.totalLength;
            downloaded = previous.downloaded;
            return true;
        }
    }

    private void coordinate() {
        info.onPrepared();
        synchronized (this) {
            busy = false;
            for (DownloadThread thread : threads) {
                thread.start();
            }
            notifyAll();
            try {
                while (runningThreads > 0) {
                    if (splitting) {
                        threadCount = Math.max(threadCount, threads.length);
                        splitting = false;
                        notifyAll();
                    }
                    if (pausing) {
                        // A restart from zero: what was written so far no longer counts.
                        downloaded = 0;
                        lastLength = 0;
                        pausing = false;
                        notifyAll();
                    }
                    wait();
                }
            } catch (InterruptedException e) {
                stopped = true;
            }
        }
        finish();
    }

    private void finish() {
        final DownloadItem.Failure failure;
        synchronized (this) {
            if (stopped) {
                return;
            }
            if (error == null && totalLength >= 0 && downloaded < totalLength) {
                error = DownloadItem.Failure.of(DownloadFileInfo.LinkInfo.END_OF_STREAM,
                        "Only " + downloaded + " of " + totalLength + " bytes");
            }
            failure = error;
            size = downloaded;
        }
        if (failure == null && destination != null && !destination.equals(file)) {
            file.renameTo(destination);
        }
        final long bytes = size;
        info.onProgress(bytes);
        info.onFinished(failure);
    }

    /**
     * Called under the lock by a download thread: waits while the task is paused, and throws
     * when the task was stopped or the thread is no longer one of the task's threads.
     */
    public void ensureActive(DownloadThread thread) throws InterruptedException {
        while (paused && !stopped && error == null) {
            wait();
        }
        if (stopped || error != null || !isMember(thread)) {
            throw new InterruptedException();
        }
    }

    private boolean isMember(DownloadThread thread) {
        for (DownloadThread t : threads) {
            if (t == thread) {
                return true;
            }
        }
        return false;
    }

    /** Adds a segment thread for [start, end); {@link #wake} starts it. */
    public void addSegment(int index, long start, long end) {
        DownloadThread thread = download.createRequest(info, this);
        thread.index = index;
        thread.rangeStart = start;
        thread.rangeEnd = end;
        threads[index] = thread;
        runningThreads++;
    }

    /** Starts the threads from index on. */
    public void wake(int from) {
        for (int i = from; i < threads.length; i++) {
            if (threads[i] != null && threads[i].getState() == Thread.State.NEW) {
                threads[i].start();
            }
        }
    }

    /**
     * Copies the stream into the file from start on, until readEnd (or the end of the stream when
     * readEnd is unbounded). The thread's range start follows what is written, so a retry goes on
     * from there.
     */
    public void readStream(DownloadThread thread, InputStream in, long start, long readEnd, long limit)
            throws DownloadFileInfo, InterruptedException {
        OutputStream out;
        try {
            out = file.openOutputStream(start);
        } catch (Exception e) {
            throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.PLATFORM_ERROR, e.toString(), e);
        }
        long end = readEnd > 0 ? readEnd : limit;
        long position = start;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (position < end) {
                int want = (int) Math.min(buffer.length, end - position);
                int n;
                try {
                    n = in.read(buffer, 0, want);
                } catch (IOException e) {
                    throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.CONNECTION_DISCONNECTED, e.toString(), e);
                }
                if (n < 0) {
                    break;
                }
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.NOT_ENOUGH_SPACE, e.toString(), e);
                }
                position += n;
                synchronized (this) {
                    ensureActive(thread);
                    thread.position = position;
                    thread.rangeStart = position;
                    downloaded += n;
                }
                reportProgress(false);
            }
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // the bytes were written; the close failure has no further effect
            }
        }
        if (end != Long.MAX_VALUE && position < end) {
            throw new DownloadFileInfo(DownloadFileInfo.LinkInfo.END_OF_STREAM,
                    "Stream ended at " + position + " of " + end);
        }
        synchronized (this) {
            thread.rangeStart = 0L;
            thread.rangeEnd = 0L;
            if (end == Long.MAX_VALUE && totalLength < 0) {
                totalLength = position;
            }
        }
        reportProgress(true);
    }

    private void reportProgress(boolean force) {
        long now = System.currentTimeMillis();
        final long bytes;
        synchronized (this) {
            if (!force && now - lastProgressReport < PROGRESS_PERIOD_MS) {
                return;
            }
            lastProgressReport = now;
            bytes = downloaded;
        }
        info.onProgress(bytes);
    }

    public void reportError(DownloadThread thread, DownloadFileInfo ex) {
        fail(thread, DownloadItem.Failure.of(ex.code, ex.getMessage()));
    }

    /** The first failure ends the task: the other threads are stopped. */
    public synchronized void fail(DownloadThread thread, DownloadItem.Failure failure) {
        if (error == null && !stopped) {
            error = failure;
        }
        interruptOthers(thread);
        notifyAll();
    }

    /** Sleeps a growing delay and answers true, until the retries are used up. */
    public boolean canRetry() throws InterruptedException {
        int attempt;
        synchronized (this) {
            if (stopped || retries >= MAX_RETRIES) {
                return false;
            }
            attempt = ++retries;
        }
        Thread.sleep(RETRY_DELAY_MS * attempt);
        return true;
    }

    /**
     * Used by a thread that restarts the whole download alone: the other threads end, and the
     * length is learnt again from the new response.
     */
    public synchronized void stopOthers(DownloadThread thread) {
        interruptOthers(thread);
        totalLength = -1;
    }

    private void interruptOthers(DownloadThread thread) {
        for (DownloadThread t : threads) {
            if (t != null && t != thread) {
                t.interrupt();
            }
        }
    }

    /** Ends the threads; nothing is reported, and a new task may go on from this one. */
    public synchronized void stop() {
        stopped = true;
        interruptOthers(null);
        notifyAll();
    }

    public void cancel() {
        stop();
    }

    /** Hands each callback of the threads to the listener on the main thread. */
    private static final class MainThreadListener implements Listener {
        private final Listener listener;

        MainThreadListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinished(DownloadItem.Failure failure) {
            MainThread.post(() -> listener.onFinished(failure));
        }

        @Override
        public void onProgress(long bytes) {
            MainThread.post(() -> listener.onProgress(bytes));
        }

        @Override
        public void setLength(long length) {
            MainThread.post(() -> listener.setLength(length));
        }

        @Override
        public void setFileName(String fileName) {
            MainThread.post(() -> listener.setFileName(fileName));
        }

        @Override
        public void onEtag(String etag) {
            MainThread.post(() -> listener.onEtag(etag));
        }

        @Override
        public void onLastModified(String lastModified) {
            MainThread.post(() -> listener.onLastModified(lastModified));
        }

        @Override
        public void onRangeSupport(boolean supported) {
            MainThread.post(() -> listener.onRangeSupport(supported));
        }

        @Override
        public void onPrepared() {
            MainThread.post(listener::onPrepared);
        }
    }
}
