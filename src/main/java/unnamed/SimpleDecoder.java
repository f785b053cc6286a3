/*
 * Runs decoding on its own thread, with fixed pools of input and output buffers shared with the
 * caller under one lock. The caller takes one free input buffer at a time, fills it and queues it.
 * The decode thread waits until an input is queued and an output buffer is free, then decodes
 * outside the lock. It queues or recycles the output and returns the input to its pool. flush
 * drops queued work and marks the next decode as a reset, and release ends the thread. A decode
 * error is stored and rethrown on the caller's next dequeue or queue call.
 */
package unnamed;

import java.util.ArrayDeque;

/** Base class for {@link Decoder}s that use their own decode thread. */
public abstract class SimpleDecoder<
                I extends DecoderInputBuffer, O extends OutputBuffer, E extends Exception>
        implements Decoder {
    public final Thread decodeThread;
    public final Object lock;
    /**
     * Filled inputs waiting for the decode thread, in first-in first-out order.
     */
    public final ArrayDeque<I> queuedInputBuffers;
    public final ArrayDeque<O> queuedOutputBuffers;
    /**
     * Used as a stack: slots below availableInputBufferCount hold free buffers. Taking a buffer
     * decrements the count, and returning one increments it.
     */
    public final I[] availableInputBuffers;
    public int availableInputBufferCount;
    /**
     * The same stack scheme for free output buffers.
     */
    public final O[] availableOutputBuffers;
    public int availableOutputBufferCount;
    /**
     * The one input buffer handed to the caller and not yet queued. At most one can be
     * outstanding.
     */
    public I currentInputBuffer;
    /**
     * Set by the decode thread on failure and cleared by flush.
     */
    public E exception;
    /**
     * Set by flush. The next decode reads and clears it as its reset argument. It is checked again
     * after decoding, to discard output that was produced across a flush.
     */
    public boolean flushed;
    public boolean released;
    /**
     * Decode-only outputs dropped since the last output was delivered.
     */
    public int skippedOutputBufferCount;

    /**
     * The array lengths fix the pool sizes. Both arrays are filled with new buffers, replacing
     * whatever they held. The cast of this means the concrete subclass must also be a DecoderBase.
     * The decode thread starts before the constructor returns.
     */
    public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        this.lock = new Object();
        this.queuedInputBuffers = new ArrayDeque();
        this.queuedOutputBuffers = new ArrayDeque();
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = this.availableInputBuffers.length;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.availableInputBuffers[i] = (I) new InputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = this.availableOutputBuffers.length;
        for (int i2 = 0; i2 < this.availableOutputBufferCount; i2++) {
            this.availableOutputBuffers[i2] = (O) new PooledOutputBuffer((DecoderBase) this);
        }
        this.decodeThread =
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Loops until decodeBuffer returns false, which happens after release
                            // or after a decode error. The thread then ends.
                            while (SimpleDecoder.this.decodeBuffer()) {}
                        } catch (InterruptedException e) {
                            // An interrupt while waiting ends the thread with an unchecked
                            // exception.
                            throw new IllegalStateException(e);
                        }
                    }
                };
        this.decodeThread.start();
    }

    public abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

    @Override
    public Object dequeueInputBuffer() throws Exception {
        DecoderInputBuffer inputBuffer;
        synchronized (this.lock) {
            // A stored decode error is thrown before anything else, so a failed decoder hands out
            // no more buffers until it is flushed.
            maybeThrowException();
            // A second dequeue before the first buffer is queued fails this check.
            Assertions.checkState(this.currentInputBuffer == null);
            if (this.availableInputBufferCount == 0) {
                // With the pool empty, null is returned and currentInputBuffer stays null, so the
                // caller can simply try again. Example: with a pool of 3, the first call takes
                // slot 2 and leaves a count of 2.
                inputBuffer = null;
            } else {
                I[] buffers = this.availableInputBuffers;
                int index = this.availableInputBufferCount - 1;
                this.availableInputBufferCount = index;
                inputBuffer = buffers[index];
            }
            this.currentInputBuffer = (I) inputBuffer;
        }
        return inputBuffer;
    }

    @Override
    public Object dequeueOutputBuffer() throws Exception {
        O outputBuffer;
        synchronized (this.lock) {
            maybeThrowException();
            // Outputs come out in decode order. Null means none is ready yet.
            outputBuffer = this.queuedOutputBuffers.isEmpty() ? null : this.queuedOutputBuffers.removeFirst();
        }
        return outputBuffer;
    }

    @Override
    public void queueInputBuffer(Object buffer) throws Exception {
        DecoderInputBuffer inputBuffer = (DecoderInputBuffer) buffer;
        synchronized (this.lock) {
            maybeThrowException();
            // Only the buffer from the last dequeue may be queued.
            Assertions.checkArgument(inputBuffer == this.currentInputBuffer);
            this.queuedInputBuffers.addLast((I) inputBuffer);
            maybeNotifyDecodeLoop();
            // Clearing the outstanding buffer allows the next dequeue.
            this.currentInputBuffer = null;
        }
    }

    /**
     * Returns the caller's outstanding input and all queued inputs to the pool, releases the
     * queued outputs and clears any stored error. A decode already in progress is not stopped, but
     * its output is discarded because flushed is checked again afterwards.
     */
    @Override
    public final void flush() {
        synchronized (this.lock) {
            this.flushed = true;
            this.skippedOutputBufferCount = 0;
            if (this.currentInputBuffer != null) {
                releaseInputBuffer(this.currentInputBuffer);
                this.currentInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                releaseInputBuffer(this.queuedInputBuffers.removeFirst());
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                this.queuedOutputBuffers.removeFirst().release();
            }
            this.exception = null;
        }
    }

    /**
     * Sets released and wakes the waiting decode thread outside any wait, then blocks until the
     * thread exits. An interrupt during the join is restored on the current thread rather than
     * thrown.
     */
    @Override
    public void release() {
        synchronized (this.lock) {
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The caller must hold the lock, since notify requires the monitor. It wakes the decode thread
     * only when that thread's wait condition is already met.
     */
    public final void maybeNotifyDecodeLoop() {
        if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
            this.lock.notify();
        }
    }

    public final boolean decodeBuffer() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean wasFlushed;
        synchronized (this.lock) {
            // The wait sits in a loop, so the condition is checked again after every wake-up,
            // including spurious ones.
            while (!this.released
                    && !(!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0)) {
                this.lock.wait();
            }
            // release takes priority over pending input, and queued buffers are left unprocessed.
            if (this.released) {
                return false;
            }
            inputBuffer = this.queuedInputBuffers.removeFirst();
            O[] buffers = this.availableOutputBuffers;
            int index = this.availableOutputBufferCount - 1;
            this.availableOutputBufferCount = index;
            outputBuffer = buffers[index];
            // Reading and clearing flushed together means only the first decode after a flush gets
            // reset as true.
            wasFlushed = this.flushed;
            this.flushed = false;
        }
        // An end-of-stream input skips decode, and its output carries only the flag.
        if (inputBuffer.isEndOfStream()) {
            // end of stream flag
            outputBuffer.addFlag(4);
        } else {
            if (inputBuffer.isDecodeOnly()) {
                // decode only flag
                outputBuffer.addFlag(Integer.MIN_VALUE);
            }
            Exception error;
            try {
                // Runs outside the lock, so the caller can keep dequeuing and queuing buffers
                // while decoding happens.
                error = decode(inputBuffer, outputBuffer, wasFlushed);
            } catch (RuntimeException e) {
                // Runtime errors and out-of-memory errors are stored in the same way as a returned
                // error.
                error = new DecodeException("Unexpected decode error", e);
            } catch (OutOfMemoryError e2) {
                error = new DecodeException("Unexpected decode error", e2);
            }
            if (error != null) {
                synchronized (this.lock) {
                    this.exception = (E) error;
                }
                // Returning false ends the decode thread. The error surfaces on the caller's next
                // call.
                return false;
            }
        }
        synchronized (this.lock) {
            // A flush during decoding discards the result. Decode-only outputs are released and
            // counted, and the next delivered output records that count and resets it. Example:
            // two decode-only buffers followed by a normal one give that output a count of 2.
            if (this.flushed) {
                outputBuffer.release();
            } else if (outputBuffer.isDecodeOnly()) {
                this.skippedOutputBufferCount++;
                outputBuffer.release();
            } else {
                outputBuffer.skippedOutputBufferCount = this.skippedOutputBufferCount;
                this.skippedOutputBufferCount = 0;
                this.queuedOutputBuffers.addLast(outputBuffer);
            }
            // The input is cleared and pushed back on its free stack on every path that did not
            // fail.
            releaseInputBuffer(inputBuffer);
        }
        return true;
    }

    /**
     * Rethrows the decode thread's stored error in the caller's thread. The shown callers hold the
     * lock.
     */
    public final void maybeThrowException() throws E {
        E error = this.exception;
        if (error != null) {
            throw error;
        }
    }

    /**
     * The caller must hold the lock. The buffer is cleared before it returns to the top of the
     * free stack.
     */
    public final void releaseInputBuffer(I inputBuffer) {
        inputBuffer.clear();
        I[] buffers = this.availableInputBuffers;
        int index = this.availableInputBufferCount;
        this.availableInputBufferCount = index + 1;
        buffers[index] = inputBuffer;
    }
}
