package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.StylingTextView;

import java.util.ArrayList;

/**
 * Binds a media ad into its card row: title, body, call to action, source and image; an in-house
 * lead ad or survey as its interactive card, which keeps what the user did on the ad's item.
 */
public class MediaBinder extends BaseCardHolder {
    public BaseAdCard card;

    public MediaBinder(View view, ClickTracker clickTracker) {
        super(view, clickTracker, 0);
    }

    @Override
    public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
        if (item instanceof AdxNativeAd && ad instanceof NativeMediaAd) {
            AdData data = ((AdxNativeAd) item).nativeAd;
            AdCardCallback state = ((NativeMediaAd) ad).cache;
            if (data.format == AdFormat.LEADS) {
                card = new NewsAdLeadsCard(view.getContext(), data, state, cardView, (StylingTextView) titleView, (ExtraClickButton) actionButton);
            } else if (data.format == AdFormat.SURVEY_FEW_QUESTIONS) {
                card = new SurveyQuestionCard(view.getContext(), data, state, cardView, (StylingTextView) titleView, (ExtraClickButton) actionButton);
            }
            if (card != null) {
                card.bind();
                return;
            }
        }
        bindView(item, style, clickListener, null, null);
    }

    @Override
    public void registerView(ExpiringItem item) {
        if (item instanceof AdxNativeAd) {
            ((AdxNativeAd) item).reportImpression();
        }
    }

    @Override
    public void release() {
        if (card != null) {
            ((ViewGroup) card.column.getParent()).removeView(card.column);
            card = null;
        }
        super.release();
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
