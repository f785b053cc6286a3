/*
 * Runs posted jobs one at a time on a HandlerThread that starts on demand and quits after
 * idleDelayMs without work. post starts the thread if needed and queues a what=1 run message.
 * After each job, the handler schedules a what=0 idle message, which quits the thread if no run
 * message is queued. Every change to _thread and _handler happens under lock. callWithTimeout
 * builds on post to wait for a job's result.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class IdleHandlerThread {

    public final String threadName;
    public final int priority;
    public final Object lock = new Object();
    public final int idleDelayMs;

    public HandlerThread _thread;
    public Handler _handler;

    public int refCount;

    public IdleHandlerThread(String name, int priority, int idleDelayMs) {
        this.threadName = name;
        this.priority = priority;
        this.idleDelayMs = idleDelayMs;
        this.refCount = 0;
    }

    public <T> T callWithTimeout(final Callable<T> task, int maxMs) throws InterruptedException {
        final ReentrantLock lock = new ReentrantLock();
        final Condition cond = lock.newCondition();
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicBoolean pending = new AtomicBoolean(true);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception from the task leaves result null, so the caller gets null
                    // rather than the exception.
                    result.set(task.call());
                } catch (Exception e) {
                    // skip
                }
                lock.lock();
                try {
                    pending.set(false);
                    cond.signal();
                } finally {
                    lock.unlock();
                }
            }
        });

        lock.lock();
        try {
            // The job may finish before this thread takes the lock; checking pending first means
            // its signal is not missed.
            if (!pending.get()) return result.get();

            // Example: maxMs 200 gives 200,000,000 ns. awaitNanos returns the time left, and the
            // loop waits again after a wakeup that came before the job finished.
            long remaining = TimeUnit.MILLISECONDS.toNanos(maxMs);
            do {
                try {
                    remaining = cond.awaitNanos(remaining);
                } catch (InterruptedException e) {
                    throw e;
                }
                if (!pending.get()) return result.get();
            } while (remaining > 0);
            // A timeout does not remove the posted job, which may still run; its result is then
            // never read.
            throw new InterruptedException("timeout");
        } finally {
            lock.unlock();
        }
    }

    public final void post(Runnable job) {
        synchronized (this.lock) {
            if (this._thread == null) {
                this._thread = new HandlerThread(this.threadName, this.priority);
                this._thread.start();
                this._handler = new Handler(this._thread.getLooper(), messageCallback);
                ++this.refCount;
            }
            // Removing a pending idle message keeps the thread from quitting while this job waits.
            this._handler.removeMessages(0);
            this._handler.sendMessage(this._handler.obtainMessage(1, job));
        }
    }

    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // run message
                    Runnable run = (Runnable) msg.obj;
                    run.run();
                    synchronized (IdleHandlerThread.this.lock) {
                        IdleHandlerThread.this._handler.removeMessages(0);
                        IdleHandlerThread.this._handler.sendMessageDelayed(IdleHandlerThread.this._handler.obtainMessage(0), IdleHandlerThread.this.idleDelayMs);
                    }
                    return true;
                case 0: // idle message
                    synchronized (IdleHandlerThread.this.lock) {
                        // If a run message was queued after the idle message, the thread stays
                        // alive. The check holds lock, so post cannot queue a job on a handler
                        // that is being cleared.
                        if (!IdleHandlerThread.this._handler.hasMessages(1)) {
                            IdleHandlerThread.this._thread.quit();
                            IdleHandlerThread.this._handler = null;
                            IdleHandlerThread.this._thread = null;
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    };

    public interface ResultCallback<T> {
        void onResult(T result);
    }
    
}
