package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.animation.AlphaAnimation;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationEndListenerTest {

    @Test
    public void onlyTheHidingFadeTakesTheContainerAway() {
        View container = new View(RuntimeEnvironment.getApplication());
        container.setVisibility(View.VISIBLE);
        new AnimationEndListener(container, false).onAnimationEnd(new AlphaAnimation(0f, 1f));
        assertEquals(View.VISIBLE, container.getVisibility());
        new AnimationEndListener(container, true).onAnimationEnd(new AlphaAnimation(1f, 0f));
        assertEquals(View.GONE, container.getVisibility());
    }
}
