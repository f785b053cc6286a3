package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DatumTest {
    @Test
    public void clickTargetsSurviveTheIntentExtraAndUnknownValuesAreRejected() {
        for (Datum datum : Datum.values()) {
            assertSame(datum, Datum.fromInt(datum.value));
        }
        try {
            // The receiver's default when the extra is missing.
            Datum.fromInt(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
