/*
 * Checks BufferingAudioProcessor, which drops leadingFrames at the start of 16-bit audio and holds
 * back trailingFrames at the end until it learns whether the stream ends or another item is
 * configured. fedProcessor trims one frame at each end. The tests then either configure again
 * before end of stream, which discards the withheld frame, or end at once, which releases it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferingAudioProcessorTest {

    /**
     * Copies whatever output is ready. The array is empty when remaining() is zero.
     */
    private static byte[] drain(AudioProcessor processor) {
        ByteBuffer out = processor.getOutput();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        return bytes;
    }

    private static final AudioProcessor.AudioFormat MONO_16 = new AudioProcessor.AudioFormat(44100, 1, 2);

    /** Trims one frame at each end of 16-bit mono audio (two bytes a frame) and feeds 5 frames. */
    private static BufferingAudioProcessor fedProcessor() throws Exception {
        BufferingAudioProcessor processor = new BufferingAudioProcessor();
        processor.leadingFrames = 1;
        processor.trailingFrames = 1;
        processor.configure(MONO_16);
        processor.flush();
        processor.queueInput(ByteBuffer.wrap(new byte[] {1, 1, 2, 2, 3, 3, 4, 4, 5, 5}));
        // Frames 1 to 5 go in. Frame 1 is dropped as leading and frame 5 is withheld as trailing,
        // so frames 2, 3 and 4 come out.
        assertArrayEquals(new byte[] {2, 2, 3, 3, 4, 4}, drain(processor));
        return processor;
    }

    @Test
    public void dropsTheWithheldEndWhenTheNextItemIsConfigured() throws Exception {
        BufferingAudioProcessor processor = fedProcessor();
        // Configuring again before end of stream means another item follows, so the withheld frame
        // 5 is discarded and nothing is output.
        processor.configure(MONO_16);
        processor.queueEndOfStream();
        assertEquals(0, drain(processor).length);
        assertTrue(processor.isEnded());
        assertEquals(2, processor.frameCount);
    }

    @Test
    public void releasesTheWithheldEndOtherwise() throws Exception {
        BufferingAudioProcessor processor = fedProcessor();
        processor.queueEndOfStream();
        // Without a new configure, end of stream releases frame 5.
        assertArrayEquals(new byte[] {5, 5}, drain(processor));
        assertTrue(processor.isEnded());
    }

    @Test
    public void rejectsNon16BitAudio() {
        // The same mono format with encoding 4 instead of 2 is rejected while configuring.
        assertThrows(AudioProcessor.UnhandledAudioFormatException.class,
                () -> new BufferingAudioProcessor().configure(new AudioProcessor.AudioFormat(44100, 1, 4)));
    }
}
