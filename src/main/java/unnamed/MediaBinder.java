package unnamed;

import android.view.View;

import java.util.ArrayList;

/** Binds a media ad into its card row: title, body, call to action, source and image. */
public class MediaBinder extends BaseCardHolder {
    public MediaBinder(View view, ClickTracker clickTracker) {
        super(view, clickTracker, 0);
    }

    @Override
    public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
        bindView(item, style, clickListener, null, null);
    }

    /**
     * What the user picked on an interactive card (survey choices, question and page reached, saved
     * answers), and whether it was closed.
     */
    public static class AdCardCallback {
        public final ArrayList<Integer> selected = new ArrayList<>();
        public boolean closed;
        public int questionPosition;
        public int pageNumber = 1;
        public int selectedIndex = -1;
        public String savedAnswers;
    }
}
