/*
 * Checks that SettingLiveData follows its setting only while observed: becoming active delivers
 * the current value, and an event with its own key delivers again. Events for other keys, or
 * events after the last observer leaves, change nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import com.opera.android.settings.SettingChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingLiveDataTest {
    @Test
    public void followsItsSettingOnlyWhileObserved() {
        String[] setting = {"light"};
        SettingLiveData<String> data = new SettingLiveData<>("theme", () -> setting[0]);
        List<String> seen = new ArrayList<>();
        Observer<String> observer = seen::add;
        // Becoming active delivers light, the first entry of seen.
        data.observeForever(observer);
        setting[0] = "dark";
        // This event has another key, so dark is not delivered yet; otherwise seen would hold it
        // twice.
        EventBus.post(new SettingChangedEvent("font", "x"));
        EventBus.post(new SettingChangedEvent("theme", "dark"));
        data.removeObserver(observer);
        setting[0] = "light";
        EventBus.post(new SettingChangedEvent("theme", "light"));
        assertEquals("[light, dark]", seen.toString());
        // The value stays dark because the last event came after removeObserver.
        assertEquals("dark", data.getValue());
    }
}
