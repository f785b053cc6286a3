/*
 * Audio processor that drops leading frames and holds back the last trailingFrames frames, adding
 * discarded frames to frameCount. onConfigure accepts only encoding 2, and the next onFlush sizes
 * the skip count and held-back buffer from the frame counts. queueInput skips bytes, then outputs
 * all but the newest buffer.length bytes, which stay in buffer. At end of stream the held bytes
 * are dropped while still active; otherwise getOutput emits them once the base class has ended.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Audio processor that removes audio from the beginning and end of samples. **/
public final class BufferingAudioProcessor extends BaseAudioProcessor {
	public boolean active;
	public int leadingFrames;
	public int trailingFrames;

	public int bufferedBytes;
	public byte[] buffer = ArrayUtil.EMPTY;

	public long frameCount;
	public int remainingSkip;

	// AudioProcessor implementation.

	@Override
	public boolean isEnded() {
		return super.isEnded() && bufferedBytes == 0;
	}

	@Override
	public ByteBuffer getOutput() {
		if (super.isEnded() && bufferedBytes > 0) {
			// Output partial buffer.
			replaceOutputBuffer(bufferedBytes).put(buffer, 0, bufferedBytes).flip();
			bufferedBytes = 0;
		}
		return super.getOutput();
	}

	@Override
	public void queueInput(ByteBuffer inputBuffer) {
		int position = inputBuffer.position();
		int limit = inputBuffer.limit();
		int inputBytes = limit - position;
		if (inputBytes == 0) {
			return;
		}

		// Leading bytes are consumed across calls until remainingSkip reaches zero; while any
		// remain, nothing is output.
		int skipped = Math.min(inputBytes, remainingSkip);
		frameCount += skipped/inputFormat.bytesPerFrame;
		remainingSkip -= skipped;
		inputBuffer.position(position + skipped);
		if (remainingSkip > 0) {
			// Don't process any more data.
			return;
		}
		inputBytes -= skipped;

		// Keep trailing frames in buffer.
		int trimCount = bufferedBytes + inputBytes - buffer.length;
		ByteBuffer output = replaceOutputBuffer(trimCount);
		int copiedBufferBytes = ArrayUtil.clamp(trimCount, 0, bufferedBytes);
		output.put(buffer, 0, copiedBufferBytes);
		int copiedInputBytes = ArrayUtil.clamp(trimCount - copiedBufferBytes, 0, inputBytes);
		// The narrowed limit makes put copy only copiedInputBytes; the original limit is restored
		// right after.
		inputBuffer.limit(inputBuffer.position() + copiedInputBytes);
		output.put(inputBuffer);
		inputBuffer.limit(limit);

		inputBytes -= copiedInputBytes;
		bufferedBytes -= copiedBufferBytes;
		// Unsent buffered bytes move to the front so the leftover input can be appended after
		// them.
		System.arraycopy(buffer, copiedBufferBytes, buffer, 0, bufferedBytes);
		inputBuffer.get(buffer, bufferedBytes, inputBytes);
		bufferedBytes += inputBytes;
		output.flip();
	}

	// BaseAudioProcessor implementation.

	@Override
	public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
		if (inputAudioFormat.encoding != 2) {
			throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
		}
		active = true;
		return leadingFrames == 0 && trailingFrames == 0 ? AudioProcessor.AudioFormat.NOT_SET : inputAudioFormat;
	}

	@Override
	public void onFlush() {
		if (active) {
			// Only the first flush after onConfigure sets up skipping; later flushes skip nothing.
			this.buffer = new byte[trailingFrames * inputFormat.bytesPerFrame];
			this.remainingSkip = leadingFrames * inputFormat.bytesPerFrame;
			active = false;
		} else {
			this.remainingSkip = 0;
		}
		this.bufferedBytes = 0;
	}

	@Override
	public void onQueueEndOfStream() {
		if (active) {
			if (bufferedBytes > 0) {
				frameCount += bufferedBytes/inputFormat.bytesPerFrame;
			}
			this.bufferedBytes = 0;
		}
	}

	@Override
	public void onReset() {
		this.buffer = ArrayUtil.EMPTY;
	}
}
