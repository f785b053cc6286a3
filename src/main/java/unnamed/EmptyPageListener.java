package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Implements the ViewPager listener interface with no members of its own.
 */
public class EmptyPageListener implements ViewPager.j {
}
