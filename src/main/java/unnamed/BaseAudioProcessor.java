/*
 * Base class for audio processors that keeps format changes pending until a flush. configure
 * stores the pending input format and asks the subclass's onConfigure for the pending output
 * format, and flush makes both active. Output goes out through one reusable buffer:
 * replaceOutputBuffer fills it and getOutput drains it. reset flushes, then returns every format
 * to NOT_SET, so the processor must be configured and flushed again before use.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {
    public boolean inputEnded;
    public AudioFormat inputFormat;
    public AudioFormat outputFormat;
    public AudioFormat pendingInputFormat;
    public AudioFormat pendingOutputFormat;
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;

    public BaseAudioProcessor() {
        ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
        this.buffer = byteBuffer;
        this.outputBuffer = byteBuffer;
        AudioFormat audioFormat = AudioFormat.NOT_SET;
        this.pendingInputFormat = audioFormat;
        this.pendingOutputFormat = audioFormat;
        this.inputFormat = audioFormat;
        this.outputFormat = audioFormat;
    }

    @Override // unnamed.AudioProcessor
    public boolean isEnded() {
        // True only after queueEndOfStream and after getOutput has taken the last buffer; the test
        // is by identity with EMPTY_BUFFER, so any other empty buffer does not count.
        return this.inputEnded && this.outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override // unnamed.AudioProcessor
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        // Each buffer is handed out once; a second call before new output returns EMPTY_BUFFER.
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override // unnamed.AudioProcessor
    public boolean isActive() {
        return this.pendingOutputFormat != AudioFormat.NOT_SET;
    }

    @Override // unnamed.AudioProcessor
    public final AudioFormat configure(AudioFormat audioFormat) throws UnhandledAudioFormatException {
        this.pendingInputFormat = audioFormat;
        this.pendingOutputFormat = onConfigure(audioFormat);
        // A subclass that would do nothing returns NOT_SET from onConfigure; in every case the new
        // formats take effect only at the next flush.
        return isActive() ? this.pendingOutputFormat : AudioFormat.NOT_SET;
    }

    @Override // unnamed.AudioProcessor
    public final void queueEndOfStream() {
        this.inputEnded = true;
        onQueueEndOfStream();
    }

    public abstract AudioFormat onConfigure(AudioFormat audioFormat) throws UnhandledAudioFormatException;

    @Override // unnamed.AudioProcessor
    public final void flush() {
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputEnded = false;
        this.inputFormat = this.pendingInputFormat;
        this.outputFormat = this.pendingOutputFormat;
        onFlush();
    }

    @Override // unnamed.AudioProcessor
    public final void reset() {
        flush();
        this.buffer = AudioProcessor.EMPTY_BUFFER;
        AudioFormat audioFormat = AudioFormat.NOT_SET;
        this.pendingInputFormat = audioFormat;
        this.pendingOutputFormat = audioFormat;
        this.inputFormat = audioFormat;
        this.outputFormat = audioFormat;
        onReset();
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    public final ByteBuffer replaceOutputBuffer(int size) {
        // A 4096-byte buffer asked for 1024 bytes is cleared and reused, while a request for 8192
        // replaces it with a new direct buffer in native byte order; either way it also becomes
        // the buffer getOutput returns.
        if (this.buffer.capacity() < size) {
            this.buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }
        ByteBuffer output = this.buffer;
        this.outputBuffer = output;
        return output;
    }
}
