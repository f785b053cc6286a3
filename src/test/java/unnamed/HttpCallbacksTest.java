package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HttpCallbacksTest {

    @Test
    public void handsTheOutcomeOnWithItsRetryFlag() throws Exception {
        List<String> seen = new ArrayList<>();
        HttpCallbacks.Adapter adapter = new HttpCallbacks.Adapter(new ResponseCallback() {
            @Override
            public void onError(boolean retryable, String message) {
                seen.add("error " + retryable + " " + message);
            }

            @Override
            public void onSuccess() {
                seen.add("success");
            }
        });
        adapter.onError(true, "timeout");
        adapter.onResult(null, null);
        assertEquals(Arrays.asList("error true timeout", "success"), seen);
    }
}
