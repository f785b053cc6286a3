package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataUtilsTest {
    @Test
    public void combinesTheLatestValuesOfBothSources() {
        MutableLiveData<Integer> flags = new MutableLiveData<>();
        MutableLiveData<Boolean> enabled = new MutableLiveData<>();
        LiveData<String> combined = LiveDataUtils.combineLiveData(flags, enabled, (f, e) -> f + "/" + e);
        List<String> seen = new ArrayList<>();
        combined.observeForever(seen::add);

        flags.setValue(1);
        enabled.setValue(true);
        flags.setValue(2);

        assertEquals(List.of("1/null", "1/true", "2/true"), seen);
    }
}
