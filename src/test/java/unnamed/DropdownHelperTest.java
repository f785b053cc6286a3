package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DropdownHelperTest {
    private AutoCompleteTextView field;
    private final DropdownHelper helper = new DropdownHelper();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new AutoCompleteTextView(activity);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        activity.setContentView(field);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensThenClosesTheDropdown() {
        DropdownHelper.toggleDropdown(helper, field);
        assertTrue(field.isPopupShowing());
        DropdownHelper.toggleDropdown(helper, field);
        assertFalse(field.isPopupShowing());
    }

    @Test
    public void tapThatClosedThePopupDoesNotReopenIt() {
        helper.onDropdownDismissed();
        DropdownHelper.toggleDropdown(helper, field);
        assertFalse(field.isPopupShowing());
        assertFalse(helper.dropdownPopupDirty);
    }
}
