/*
 * Base for WorkManager workers that drain a shared in-memory queue of Data events, handing each
 * one to the subclass's processEvent. The queue is looked up in the static map by the "work_name"
 * input. A producer must therefore register the queue under that name before the work runs. The
 * worker then polls until no event arrives within a keep-alive window, so a burst of events is
 * handled in one run.
 */
package com.opera.android.notifications;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.collection.ArrayMap;

public abstract class UniqueBatchingWorker extends Worker {
    /**
     * Default wait for the next event, 10 000 ms.
     */
    public static final long keepAlive = TimeUnit.SECONDS.toMillis(10);

    /**
     * Pending queues, keyed by the name of the unique work that drains them.
     */
    public static final Map<String, BlockingQueue<Data>> queues = new ArrayMap<>();

    public UniqueBatchingWorker(
            Context appContext,
            WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        String workName = getInputData().getString("work_name");

        // With no work name there is nothing to drain, and the work still counts as a success.
        if (workName == null) {
            return new ListenableWorker.Result.Success();
        }

        BlockingQueue<Data> queue;
        // Map reads lock the map itself; any code that adds or removes queues must lock the same
        // object.
        synchronized (queues) {
            queue = queues.get(workName);
        }

        // No queue is registered under this name, so nothing is processed.
        if (queue == null) {
            return new ListenableWorker.Result.Success();
        }

        // The input data may override the wait in milliseconds; it falls back to the 10-second
        // default.
        long keepAlive =
                getInputData().getLong("keep_alive", UniqueBatchingWorker.keepAlive);

        drainQueue(queue, keepAlive);

        return new ListenableWorker.Result.Success();
    }

    /**
     * Called on the worker's background thread once per polled event, in queue order.
     */
    public abstract void processEvent(Data event);

    /** Processes queued events until none arrives within the given lifetime. */
    public final void drainQueue(BlockingQueue queue, long lifetime) {
        // An interrupt ends the drain quietly: events still queued stay there, and doWork still
        // returns success.
        try {
            Data event;
            // Each poll blocks for up to the lifetime and returns null on timeout, which ends the
            // loop. With 10 s, events 3 s apart keep the worker alive; a 10 s gap stops it.
            do {
                event = (Data) queue.poll(lifetime, TimeUnit.MILLISECONDS);

                if (event != null) {
                    processEvent(event);
                }
            } while (event != null);
        } catch (InterruptedException ignored) {
        }
    }
}
