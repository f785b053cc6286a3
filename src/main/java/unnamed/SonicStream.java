package unnamed;

import java.util.Arrays;

/**
 * Changes the speed and pitch of 16-bit PCM audio and resamples it, for PitchSpeedProcessor.
 * Speed is changed in the time domain: the pitch period of the input is found by the average
 * magnitude difference over a window, and whole periods are then dropped (faster) or repeated
 * (slower), each joined to its neighbour by a linear cross-fade. Pitch is changed by changing the
 * speed by speed/pitch and then resampling by the rate times the pitch, with linear interpolation.
 * Frames hold one sample per channel; all buffers are interleaved.
 */
public final class SonicStream {
    private static final int MIN_PITCH_HZ = 65;
    private static final int MAX_PITCH_HZ = 400;
    /** The pitch search runs on input downsampled to about this rate. */
    private static final int SEARCH_RATE_HZ = 4000;
    /** Resampling rates are halved until both are at most this, to keep the products small. */
    private static final int MAX_RESAMPLE_RATE = 1 << 14;

    public final int inputSampleRate;
    public final int channelCount;
    public final float speed;
    public final float pitch;
    /** Input rate over output rate. */
    public final float rate;
    public final int minPeriod;
    public final int maxPeriod;
    /** Frames needed before a pitch period can be searched: two of the longest periods. */
    public final int maxRequiredFrameCount;
    public final short[] downSampleBuffer;

    public short[] inputBuffer;
    public int inputFrameCount;
    public short[] outputBuffer;
    public int outputFrameCount;
    public short[] pitchBuffer;
    public int pitchFrameCount;
    public int oldRatePosition;
    public int newRatePosition;
    /** Input frames still to be copied unchanged after the last dropped or repeated period. */
    public int remainingInputToCopyFrameCount;
    public int prevPeriod;
    public int prevMinDiff;
    public int minDiff;
    public int maxDiff;

    public SonicStream(int inputSampleRate, int channelCount, float speed, float pitch,
            int outputSampleRate) {
        this.inputSampleRate = inputSampleRate;
        this.channelCount = channelCount;
        this.speed = speed;
        this.pitch = pitch;
        this.rate = (float) inputSampleRate / outputSampleRate;
        this.minPeriod = inputSampleRate / MAX_PITCH_HZ;
        this.maxPeriod = inputSampleRate / MIN_PITCH_HZ;
        this.maxRequiredFrameCount = 2 * maxPeriod;
        this.downSampleBuffer = new short[maxRequiredFrameCount];
        this.inputBuffer = new short[maxRequiredFrameCount * channelCount];
        this.outputBuffer = new short[maxRequiredFrameCount * channelCount];
        this.pitchBuffer = new short[maxRequiredFrameCount * channelCount];
    }

    /**
     * Returns buffer if it has room for frameCount + additionalFrameCount frames, else a copy
     * that is half as large again plus the additional frames.
     */
    public short[] ensureSpaceForAdditionalFrames(short[] buffer, int frameCount,
            int additionalFrameCount) {
        int capacityFrames = buffer.length / channelCount;
        if (frameCount + additionalFrameCount <= capacityFrames) {
            return buffer;
        }
        int newCapacityFrames = capacityFrames * 3 / 2 + additionalFrameCount;
        return Arrays.copyOf(buffer, newCapacityFrames * channelCount);
    }

    /** Processes the queued input frames into output frames, as far as they go. */
    public void processStreamInput() {
        int originalOutputFrameCount = outputFrameCount;
        float timeScale = speed / pitch;
        float resampleRate = rate * pitch;
        if (timeScale > 1.00001f || timeScale < 0.99999f) {
            changeSpeed(timeScale);
        } else {
            copyToOutput(inputBuffer, 0, inputFrameCount);
            inputFrameCount = 0;
        }
        if (resampleRate != 1.0f) {
            adjustRate(resampleRate, originalOutputFrameCount);
        }
    }

    private void changeSpeed(float timeScale) {
        if (inputFrameCount < maxRequiredFrameCount) {
            return;
        }
        int frameCount = inputFrameCount;
        int position = 0;
        do {
            if (remainingInputToCopyFrameCount > 0) {
                int copied = Math.min(maxRequiredFrameCount, remainingInputToCopyFrameCount);
                copyToOutput(inputBuffer, position, copied);
                remainingInputToCopyFrameCount -= copied;
                position += copied;
            } else {
                int period = findPitchPeriod(inputBuffer, position);
                if (timeScale > 1.0f) {
                    position += period + skipPitchPeriod(inputBuffer, position, timeScale, period);
                } else {
                    position += insertPitchPeriod(inputBuffer, position, timeScale, period);
                }
            }
        } while (position + maxRequiredFrameCount <= frameCount);
        int left = inputFrameCount - position;
        System.arraycopy(inputBuffer, position * channelCount, inputBuffer, 0, left * channelCount);
        inputFrameCount = left;
    }

    private void copyToOutput(short[] samples, int position, int frameCount) {
        outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount, frameCount);
        System.arraycopy(samples, position * channelCount, outputBuffer,
                outputFrameCount * channelCount, frameCount * channelCount);
        outputFrameCount += frameCount;
    }

    /**
     * Finds the pitch period at position: first on input downsampled towards SEARCH_RATE_HZ (and
     * mixed to mono), then refined at full rate around the coarse result. Keeps the previous
     * period when this one matches clearly worse.
     */
    private int findPitchPeriod(short[] samples, int position) {
        int skip = inputSampleRate > SEARCH_RATE_HZ ? inputSampleRate / SEARCH_RATE_HZ : 1;
        int period;
        if (channelCount == 1 && skip == 1) {
            period = findPitchPeriodInRange(samples, position, minPeriod, maxPeriod);
        } else {
            downSample(samples, position, skip);
            period = findPitchPeriodInRange(downSampleBuffer, 0, minPeriod / skip,
                    maxPeriod / skip);
            if (skip != 1) {
                period *= skip;
                int low = Math.max(minPeriod, period - skip * 4);
                int high = Math.min(maxPeriod, period + skip * 4);
                if (channelCount == 1) {
                    period = findPitchPeriodInRange(samples, position, low, high);
                } else {
                    downSample(samples, position, 1);
                    period = findPitchPeriodInRange(downSampleBuffer, 0, low, high);
                }
            }
        }
        int result = previousPeriodBetter() ? prevPeriod : period;
        prevMinDiff = minDiff;
        prevPeriod = period;
        return result;
    }

    private boolean previousPeriodBetter() {
        if (minDiff == 0 || prevPeriod == 0) {
            return false;
        }
        // A clear best match in this window, or one not much worse than the last, is kept.
        if (maxDiff > minDiff * 3 || minDiff * 2 <= prevMinDiff * 3) {
            return false;
        }
        return true;
    }

    /** Averages skip frames of all channels into each frame of downSampleBuffer. */
    private void downSample(short[] samples, int position, int skip) {
        int frameCount = maxRequiredFrameCount / skip;
        int samplesPerValue = channelCount * skip;
        int start = position * channelCount;
        for (int i = 0; i < frameCount; i++) {
            int sum = 0;
            for (int j = 0; j < samplesPerValue; j++) {
                sum += samples[start + i * samplesPerValue + j];
            }
            downSampleBuffer[i] = (short) (sum / samplesPerValue);
        }
    }

    /**
     * Returns the period in [low, high] whose shifted copy differs least from the signal, per
     * sample; stores the least and greatest mean difference in minDiff and maxDiff.
     */
    private int findPitchPeriodInRange(short[] samples, int position, int low, int high) {
        int bestPeriod = 0;
        int worstPeriod = 255;
        int bestDiff = 1;
        int worstDiff = 0;
        int start = position * channelCount;
        for (int period = low; period <= high; period++) {
            int diff = 0;
            for (int i = 0; i < period; i++) {
                diff += Math.abs(samples[start + i] - samples[start + period + i]);
            }
            // diff / period < bestDiff / bestPeriod, without dividing.
            if (diff * bestPeriod < bestDiff * period) {
                bestDiff = diff;
                bestPeriod = period;
            }
            if (diff * worstPeriod > worstDiff * period) {
                worstDiff = diff;
                worstPeriod = period;
            }
        }
        minDiff = bestDiff / bestPeriod;
        maxDiff = worstDiff / worstPeriod;
        return bestPeriod;
    }

    /** Drops one period: the two periods at position are cross-faded into one. */
    private int skipPitchPeriod(short[] samples, int position, float timeScale, int period) {
        int newFrameCount;
        if (timeScale >= 2.0f) {
            newFrameCount = (int) (period / (timeScale - 1.0f));
        } else {
            newFrameCount = period;
            remainingInputToCopyFrameCount =
                    (int) (period * (2.0f - timeScale) / (timeScale - 1.0f));
        }
        outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount, newFrameCount);
        crossFade(newFrameCount, outputBuffer, outputFrameCount, samples, position, samples,
                position + period);
        outputFrameCount += newFrameCount;
        return newFrameCount;
    }

    /** Repeats one period: it is copied, then followed by a cross-fade back into itself. */
    private int insertPitchPeriod(short[] samples, int position, float timeScale, int period) {
        int newFrameCount;
        if (timeScale < 0.5f) {
            newFrameCount = (int) (period * timeScale / (1.0f - timeScale));
        } else {
            newFrameCount = period;
            remainingInputToCopyFrameCount =
                    (int) (period * (2.0f * timeScale - 1.0f) / (1.0f - timeScale));
        }
        outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount,
                period + newFrameCount);
        System.arraycopy(samples, position * channelCount, outputBuffer,
                outputFrameCount * channelCount, period * channelCount);
        crossFade(newFrameCount, outputBuffer, outputFrameCount + period, samples,
                position + period, samples, position);
        outputFrameCount += period + newFrameCount;
        return newFrameCount;
    }

    /** Writes frameCount frames that fade linearly from fadeOut into fadeIn. */
    private void crossFade(int frameCount, short[] out, int outPosition, short[] fadeOut,
            int fadeOutPosition, short[] fadeIn, int fadeInPosition) {
        for (int c = 0; c < channelCount; c++) {
            int o = outPosition * channelCount + c;
            int d = fadeOutPosition * channelCount + c;
            int u = fadeInPosition * channelCount + c;
            for (int t = 0; t < frameCount; t++) {
                out[o] = (short) ((fadeOut[d] * (frameCount - t) + fadeIn[u] * t) / frameCount);
                o += channelCount;
                d += channelCount;
                u += channelCount;
            }
        }
    }

    /**
     * Resamples the output made since originalOutputFrameCount by resampleRate, moving it through
     * pitchBuffer; the last frame stays there to interpolate towards the next input.
     */
    private void adjustRate(float resampleRate, int originalOutputFrameCount) {
        if (outputFrameCount == originalOutputFrameCount) {
            return;
        }
        int newRate = (int) (inputSampleRate / resampleRate);
        int oldRate = inputSampleRate;
        while (newRate > MAX_RESAMPLE_RATE || oldRate > MAX_RESAMPLE_RATE) {
            newRate /= 2;
            oldRate /= 2;
        }
        int moved = outputFrameCount - originalOutputFrameCount;
        pitchBuffer = ensureSpaceForAdditionalFrames(pitchBuffer, pitchFrameCount, moved);
        System.arraycopy(outputBuffer, originalOutputFrameCount * channelCount, pitchBuffer,
                pitchFrameCount * channelCount, moved * channelCount);
        outputFrameCount = originalOutputFrameCount;
        pitchFrameCount += moved;
        for (int position = 0; position < pitchFrameCount - 1; position++) {
            while ((oldRatePosition + 1) * newRate > newRatePosition * oldRate) {
                outputBuffer = ensureSpaceForAdditionalFrames(outputBuffer, outputFrameCount, 1);
                for (int c = 0; c < channelCount; c++) {
                    outputBuffer[outputFrameCount * channelCount + c] =
                            interpolate(pitchBuffer, position * channelCount + c, oldRate, newRate);
                }
                newRatePosition++;
                outputFrameCount++;
            }
            oldRatePosition++;
            if (oldRatePosition == oldRate) {
                oldRatePosition = 0;
                newRatePosition = 0;
            }
        }
        int used = pitchFrameCount - 1;
        System.arraycopy(pitchBuffer, used * channelCount, pitchBuffer, 0,
                (pitchFrameCount - used) * channelCount);
        pitchFrameCount -= used;
    }

    private short interpolate(short[] in, int index, int oldRate, int newRate) {
        int left = in[index];
        int right = in[index + channelCount];
        int position = newRatePosition * oldRate;
        int leftPosition = oldRatePosition * newRate;
        int rightPosition = (oldRatePosition + 1) * newRate;
        int towardsLeft = rightPosition - position;
        int width = rightPosition - leftPosition;
        return (short) ((towardsLeft * left + (width - towardsLeft) * right) / width);
    }
}
