/*
 * Builds a CueTimeline from three text cues and checks that cues active at the same time are
 * joined into one cue, with their texts on separate lines. It also checks that a time before the
 * first cue gives index 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CueTimelineTest {
    /**
     * Builds a cue through TextCue.Builder's fields, setting only the text, start and end.
     */
    static TextCue cue(String text, long start, long end) {
        TextCue.Builder builder = new TextCue.Builder();
        builder.text = text;
        builder.startTime = start;
        builder.endTime = end;
        return builder.build();
    }

    @Test
    public void joinsTheNormalCuesShownTogetherIntoOne() {
        CueTimeline timeline = new CueTimeline(Arrays.asList(cue("a", 0, 10), cue("b", 5, 20), cue("c", 30, 40)));
        List<Cue> shown = timeline.getActiveCues(7);
        assertEquals(1, shown.size());
        // At time 7 both "a" (0 to 10) and "b" (5 to 20) are active, so their texts are joined
        // with a newline.
        assertEquals("a\nb", shown.get(0).text.toString());
        // At time 15 only "b" is active, so one cue is returned.
        assertEquals(1, timeline.getActiveCues(15).size());
        assertEquals(0, timeline.findIndexAtTime(-1));
    }
}
