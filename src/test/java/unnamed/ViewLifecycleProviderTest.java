/*
 * Checks that ViewLifecycleProvider returns the Lifecycle of the fragment's view owner, not the
 * fragment's own Lifecycle. The fragment returns a plain View from onCreateView, so it has a view
 * lifecycle. It is added with commitNow, so that view exists before invoke is called. The result
 * must be the view lifecycle, and it must differ from the fragment's.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewLifecycleProviderTest {
    /**
     * Public, static and built with a no-argument constructor, as the fragment framework requires
     * for re-creating fragments. Returning a non-null view is what gives the fragment a view
     * lifecycle owner.
     */
    public static class ViewFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void suppliesTheLifecycleOfTheFragmentsView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewFragment fragment = new ViewFragment();
        // commitNow runs the transaction synchronously, unlike commit, so the view and its
        // lifecycle owner exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Object lifecycle = new ViewLifecycleProvider(fragment).invoke();

        assertSame(fragment.getViewLifecycleOwner().getLifecycle(), lifecycle);
        // The two lifecycles are different objects, so this check catches a provider that falls
        // back to the fragment's own lifecycle.
        assertNotSame(fragment.getLifecycle(), lifecycle);
    }
}
