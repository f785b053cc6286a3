/*
 * Checks that OpenType.fromString maps a payload string to its constant by matching the value
 * field exactly, and that unknown text or null yields AUTO. "TRANSCODED" in capitals also gives
 * AUTO, so the match is case-sensitive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseMediaItemTest {

    @Test
    public void openTypeParsesPayloadValuesAndFallsBackToAuto() {
        assertEquals(BaseMediaItem.OpenType.TRANSCODED, BaseMediaItem.OpenType.fromString("transcoded"));
        assertEquals(BaseMediaItem.OpenType.ORIGINAL,
                BaseMediaItem.OpenType.fromString(BaseMediaItem.OpenType.ORIGINAL.value));
        assertEquals(BaseMediaItem.OpenType.AUTO, BaseMediaItem.OpenType.fromString("TRANSCODED"));
        assertEquals(BaseMediaItem.OpenType.AUTO, BaseMediaItem.OpenType.fromString(null));
    }
}
