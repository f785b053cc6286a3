/*
 * Checks that BooleanCallbackAdapter passes each onPermissionResult value, in order, to the Kotlin
 * function it wraps. The lambda returns Unit.INSTANCE because a Java lambda for a Kotlin function
 * returning Unit must return a value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;

public class BooleanCallbackAdapterTest {

    @Test
    public void forwardsThePermissionAnswer() {
        List<Object> answers = new ArrayList<>();
        ToggleListener listener = new BooleanCallbackAdapter(granted -> {
            answers.add(granted);
            return Unit.INSTANCE;
        });
        listener.onPermissionResult(true);
        listener.onPermissionResult(false);
        assertEquals(List.of(true, false), answers);
    }
}
