/*
 * Shows a hint popup below the back button of the bottom navigation bar and fills in its text when
 * a show-back-hint event arrives. ShowBackHintListener takes the text from the event. If there is
 * none, it uses a default news string chosen by the current backend. It converts bold markup, sets
 * the text on the registered hint and posts ReadyForHintEvent. TabNavigationListener, returned as
 * the content object, hides the hint when a tab navigates.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.opera.android.browser.ShowBackHintEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.hints.HintManager;
import com.opera.mini.pro.R;

public class BackButtonHint extends HintPopup {
    public static final HintManager.HintType TYPE = HintManager.HintType.BACK_BUTTON;

    /**
     * Creates a hint anchored to the back button of the bottom navigation bar in the given activity.
     */
    @Exposed
    public BackButtonHint(Activity activity) {
        super(activity, TYPE);
        PreferenceStore2.getInstance();
        HintView.ActivityAnchor activityAnchor = new HintView.ActivityAnchor(activity, R.id.bottom_navigation_bar_back_button);
        popup.setAnchorRectProvider(new HintView.AnchorRectProvider(activityAnchor));
        popup.preferredPlacement = PopupView.Placement.BELOW;
    }

    /**
     * Returns the text unchanged when it has no bold tags. Otherwise it returns what makeBold
     * returns, or null if makeBold rejects the markup with IllegalArgumentException. For example
     * "plain" comes back as is, while "<bold>x</bold>" goes through makeBold.
     */
    public static CharSequence toBoldText(String text) {
        CharSequence result = text;

        // is the string affected at all?
        if (text.indexOf("<bold>") != -1 || text.indexOf("</bold>") != -1) {
            result = null;
            try {
                result = AppUtils2.makeBold(text);
            } catch (IllegalArgumentException e) {
                // malformed input yields no text
            }
        }

        return result;
    }

    /**
     * Touches the preference store and returns true, so the prerequisite checks of its callers
     * always pass.
     */
    public static boolean checkPrerequisites() {
        PreferenceStore2.getInstance();
        PreferenceStore2.getInstance();
        return true;
    }

    @Override
    public HintManager.HintType getType() {
        return TYPE;
    }

    /**
     * Looks the view up in rootView on every call rather than caching it.
     */
    public TextView getTextView() {
        return (TextView) rootView.findViewById(R.id.hint_popup_text);
    }

    @Override
    public Object createContent() {
        return new TabNavigationListener();
    }

    @Override
    public void onShow() {
        checkPrerequisites();
    }

    public static class ShowBackHintListener {
        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onShowBackHint(ShowBackHintEvent event) {
            final HintManager.HintType hintType = BackButtonHint.TYPE;
            if (!checkPrerequisites()) {
                return;
            }

            if (!event.setting.isEnabled()) {
                return;
            }

            // A backHint that is empty, missing or has malformed markup falls through to the
            // default text.
            CharSequence backText = TextUtils.isEmpty(event.backHint) ? null : toBoldText(event.backHint);
            if (backText == null) {
                NewsBackendProvider newsBackendProvider = PreferenceStore2.getLeanplumListener();
                newsBackendProvider.refresh();
                AdSize backendType = newsBackendProvider.backend;
                // The NewsFeed backend gets the news-for-you string; any other backend gets the
                // top-stories string.
                String defText = AppContext.context.getString(backendType == AdSize.NewsFeed ? R.string.news_for_you : R.string.news_top_stories);
                backText = toBoldText(defText);
                if (backText == null) {
                    return;
                }

            }
            // The hint is looked up by type; if none is registered, the event is dropped and no
            // readiness is posted.
            BackButtonHint hint = (BackButtonHint) AppContext.getHintManager().hintsByType.get(hintType);
            if (hint != null) {
                hint.getTextView().setText(backText);
                // Readiness is announced only after the final text is in place.
                EventBus.post(new HintManager.ReadyForHintEvent(hintType));
            }
        }
    }

    public class TabNavigationListener {
        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent e) {
            // Hide the hint when the tab navigates
            hide();
        }
    }
}
