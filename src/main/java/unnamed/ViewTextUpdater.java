/*
 * Assigns transition names to paired views when run: for each index below count, views[i] gets
 * texts[i] and labelViews[i] gets labelTexts[i]. The transition impl argument is not kept.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public class ViewTextUpdater implements Runnable {
    public final int count;
    public final ArrayList views;
    public final ArrayList texts;
    public final ArrayList labelViews;
    public final ArrayList labelTexts;

    public ViewTextUpdater(SharedElementTransitionImpl transitionImpl, int count, ArrayList views, ArrayList texts, ArrayList labelViews, ArrayList labelTexts) {
        this.count = count;
        this.views = views;
        this.texts = texts;

        this.labelViews = labelViews;
        this.labelTexts = labelTexts;

    }

    @Override
    public void run() {
        // All four lists must hold at least count elements, or get throws partway through, leaving
        // earlier names already set.
        for (int i = 0; i < count; i++) {
            ViewCompat.setTransitionName((View) views.get(i), (String) texts.get(i));

            ViewCompat.setTransitionName((View) labelViews.get(i), (String) labelTexts.get(i));
        }
    }
}
