/*
 * Fans each ViewPager2 page-change event out to every registered callback in list order. The list
 * must not change while an event is being dispatched. If it does, the ArrayList iterator throws
 * ConcurrentModificationException, which is rethrown as IllegalStateException, and callbacks after
 * that point do not receive the event.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {

    public final List<ViewPager2.OnPageChangeCallback> callbacks;

    public PageChangeDispatcher(int initialCapacity) {
        // initialCapacity only sizes the backing list; callers add callbacks through the public
        // field.
        callbacks = new ArrayList<>(initialCapacity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        } catch (ConcurrentModificationException ex) {
            onConcurrentModification(ex);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageSelected(position);
            }
        } catch (ConcurrentModificationException ex) {
            onConcurrentModification(ex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageScrollStateChanged(state);
            }
        } catch (ConcurrentModificationException ex) {
            onConcurrentModification(ex);
        }
    }

    public final void onConcurrentModification(ConcurrentModificationException parent) {
        // The ConcurrentModificationException is kept as the cause, so its stack trace shows where
        // dispatch was interrupted.
        throw new IllegalStateException("Adding and removing callbacks during dispatch to"
                + " callbacks is not supported", parent);
    }
}
