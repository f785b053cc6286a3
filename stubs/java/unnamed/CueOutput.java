package unnamed;

import java.util.List;

/**
 * Stand-in for the video player library's text output: hears the subtitle cues to show now.
 */
public interface CueOutput {

    void onCues(List<Cue> cues);
}
