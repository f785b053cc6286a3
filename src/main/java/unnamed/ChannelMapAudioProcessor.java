/*
 * Reorders or drops channels of interleaved audio: for each input frame it copies the 2-byte
 * sample of each channel listed in the map. onFlush copies channelMap into pendingChannelMap, and
 * queueInput reads only pendingChannelMap. A new map therefore applies after the next flush, and
 * before any flush, or after onReset, queueInput fails its null check.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ChannelMapAudioProcessor extends BaseAudioProcessor {
    public int[] channelMap;
    public int[] pendingChannelMap;

    @Override
    public void queueInput(ByteBuffer byteBuffer) {
        int[] pendingChannelMap = this.pendingChannelMap;
        Assertions.checkNotNull(pendingChannelMap);
        int[] outputChannels = pendingChannelMap;
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Output size is the frame count times the output frame size: 400 bytes at 4 bytes per
        // input frame and 2 bytes per output frame give 200 bytes.
        ByteBuffer replaceOutputBuffer = replaceOutputBuffer(((limit - position) / this.inputFormat.bytesPerFrame) * this.outputFormat.bytesPerFrame);
        while (position < limit) {
            for (int i : outputChannels) {
                // Channel i's sample sits i*2 bytes into the frame.
                replaceOutputBuffer.putShort(byteBuffer.getShort((i * 2) + position));
            }
            position += this.inputFormat.bytesPerFrame;
        }
        ((Buffer) byteBuffer).position(limit);
        ((Buffer) replaceOutputBuffer).flip();
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat audioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int[] outputChannels = this.channelMap;
        if (outputChannels == null) {
            return AudioProcessor.AudioFormat.NOT_SET;
        }
        if (audioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(audioFormat);
        }
        int channelCount = audioFormat.channelCount;
        // Map {1,0} on 2 channels is active and swaps them, while {0,1} matches its indices, so
        // NOT_SET is returned. Any entry at or above channelCount throws.
        boolean active = channelCount != outputChannels.length;
        int index = 0;
        while (index < outputChannels.length) {
            int channel = outputChannels[index];
            if (channel < channelCount) {
                active |= channel != index;
                index++;
            } else {
                throw new AudioProcessor.UnhandledAudioFormatException(audioFormat);
            }
        }
        if (active) {
            return new AudioProcessor.AudioFormat(audioFormat.sampleRate, outputChannels.length, 2);
        }
        return AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void onFlush() {
        this.pendingChannelMap = this.channelMap;
    }

    @Override
    public void onReset() {
        this.pendingChannelMap = null;
        this.channelMap = null;
    }
}
