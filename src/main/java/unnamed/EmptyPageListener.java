package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that leaves the pages as they are.
 */
public class EmptyPageListener implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
