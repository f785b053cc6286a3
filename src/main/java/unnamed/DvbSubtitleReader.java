/*
 * Routes DVB subtitle payload to one track output per subtitle entry. onResult creates the tracks,
 * and it must run before any data arrives. onProgress opens a section when bit value 4 is set in
 * its flags: it records the timestamp, zeroes the byte count and expects two leading bytes.
 * onFailure checks those bytes against 32 and 0, then copies the rest of each chunk to every
 * output. onFinish commits one sample covering all copied bytes.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

public final class DvbSubtitleReader implements TransferListener {
    public boolean sectionStarted;
    public final List<TsPayloadReader.DvbSubtitleInfo> subtitleInfos;
    public final TrackOutput[] outputs;
    public int remainingSections;
    public int bytesWritten;
    public long timestampUs;

    public DvbSubtitleReader(List<TsPayloadReader.DvbSubtitleInfo> subtitleInfos) {
        this.subtitleInfos = subtitleInfos;
        this.outputs = new TrackOutput[subtitleInfos.size()];
    }

    /**
     * Returns false without consuming anything when the chunk is empty, so the same expected byte
     * is checked on the next chunk. A mismatching byte clears sectionStarted, which drops the rest
     * of the section until the next onProgress.
     */
    public final boolean checkSectionEnd(ParsableByteArray data, int expectedValue) {
        if (data.bytesLeft() == 0) {
            return false;
        } else {
            if (data.readUnsignedByte() != expectedValue) {
                this.sectionStarted = false;
            }

            --this.remainingSections;
            return this.sectionStarted;
        }
    }

    @Override
    public void onFailure(ParsableByteArray data) {
        if (this.sectionStarted) {
            // Both checks can pass in one call, because the first one lowers remainingSections to
            // 1. With bytes [32, 0, ...] both leading bytes are consumed here. With a one-byte
            // chunk [32], the second check sees no data and the 0 is checked on the next chunk.
            if (this.remainingSections == 2 && !this.checkSectionEnd(data, 32)) {
                return;
            }

            if (this.remainingSections == 1 && !this.checkSectionEnd(data, 0)) {
                return;
            }

            int position = data.position;
            int bytesLeft = data.bytesLeft();
            TrackOutput[] outputs = this.outputs;
            int count = outputs.length;
            int index = 0;

            while (index < count) {
                TrackOutput output = outputs[index];
                // sampleData consumes the array, so the position is reset for each output; every
                // output gets the same bytesLeft bytes.
                data.setPosition(position);
                output.sampleData(data, bytesLeft);
                ++index;
            }

            this.bytesWritten += bytesLeft;
        }

    }

    @Override
    public void onStart() {
        this.sectionStarted = false;
    }

    @Override
    public void onFinish() {
        if (this.sectionStarted) {
            TrackOutput[] outputs = this.outputs;
            int count = outputs.length;

            for (int index = 0; index < count; ++index) {
                TrackOutput output = outputs[index];
                // The sample size is every byte copied since the section opened. Clearing
                // sectionStarted afterwards makes a repeated onFinish write nothing.
                output.sampleMetadata(this.timestampUs, 1, this.bytesWritten, 0, null);
            }

            this.sectionStarted = false;
        }

    }

    @Override
    public void onResult(ExtractorOutput2 extractorOutput, PayloadReader.ReaderInitializer idGenerator) {
        // Must run before onFailure, which consumes the data, or the outputs are still null.
        for (int index = 0; index < this.outputs.length; ++index) {
            TsPayloadReader.DvbSubtitleInfo subtitleInfo = (TsPayloadReader.DvbSubtitleInfo) this.subtitleInfos.get(index);
            // A new id is generated before track() is called, so each subtitle entry gets its own
            // track, formatted with that entry's initialization data and language.
            idGenerator.generateNewId2();
            TrackOutput output = extractorOutput.track(idGenerator.getLastId(), 3);
            output.format(Format.createImageSampleFormat(idGenerator.getId(), "application/dvbsubs", null, -1, 0, Collections.singletonList(subtitleInfo.initializationData), subtitleInfo.language, null));
            this.outputs[index] = output;
        }

    }

    @Override
    public void onProgress(long timeUs, int flags) {
        if ((flags & 4) != 0) {
            this.sectionStarted = true;
            this.timestampUs = timeUs;
            this.bytesWritten = 0;
            this.remainingSections = 2;
        }

    }
}
