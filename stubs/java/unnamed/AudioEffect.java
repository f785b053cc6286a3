package unnamed;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video player library's audio processor: changes the audio on its way out.
 */
public interface AudioEffect {

    ByteBuffer process(ByteBuffer input);
}
