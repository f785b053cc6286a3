package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.StylingTextView;

/**
 * An interactive ad card (leads, survey): a status line, the item views from the subclass, a
 * paging line and the "learn more" / "view website" links, over the card's action button (the
 * status line is the content that gives way to the button once the user has chosen).
 */
public abstract class BaseAdCard {
    public final Context context;
    public final AdData adData;
    public final MediaBinder.AdCardCallback callback;
    public final LayoutInflater inflater;
    public final ExtraClickCardView cardView;
    public final View contentView;
    public final LinearLayout column;
    public final StylingTextView titleText;
    public final ExtraClickButton submitButton;
    public final StylingTextView statusText;
    public final LinearLayout container;
    public final StylingTextView pagingText;
    public final StylingTextView detailsView;
    public final StylingTextView footerView;
    public final FormState formState = new FormState();
    /** The ad view that hosts this card; it opens and tracks the ad's click. */
    public UrlCallbacks clickTracker;

    public static class FormState {
        public boolean submitted;
    }

    public BaseAdCard(Context context, AdData adData, MediaBinder.AdCardCallback callback,
                      ExtraClickCardView contentView, StylingTextView titleText, ExtraClickButton submitButton) {
        this.context = context;
        this.adData = adData;
        this.callback = callback;
        this.cardView = contentView;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.inflater = LayoutInflater.from(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        statusText = new StylingTextView(context, null);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        pagingText = new StylingTextView(context, null);
        pagingText.setVisibility(View.GONE);
        detailsView = createLink(adData.headline, v -> onLearnMoreClick());
        footerView = createLink(adData.landingPage, v -> onViewWebsiteClick());
        column.addView(statusText);
        column.addView(container);
        column.addView(pagingText);
        column.addView(detailsView);
        column.addView(footerView);
        this.contentView = statusText;
        // The card's views go in above its action button.
        ViewGroup buttonRow = (ViewGroup) submitButton.getParent();
        buttonRow.addView(column, buttonRow.indexOfChild(submitButton));
    }

    private StylingTextView createLink(String text, View.OnClickListener listener) {
        StylingTextView view = new StylingTextView(context, null);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    /** Fills the card: texts, one view per item, the action button; then the saved state. */
    public void bind() {
        container.removeAllViews();
        for (int i = 0; i < getChoiceCount(); i++) {
            addContentView(createChoiceView(i, getChoiceText(i)));
        }
        updateTexts();
        showSubscribeButton();
        restoreState();
    }

    public void addContentView(View view) {
        container.addView(view);
    }

    /** Opens the ad's target through the hosting ad view, if the card has one. */
    public void handleClick() {
        if (clickTracker != null) {
            clickTracker.handleClick();
        }
    }

    public void onSurveySubmitted() {
        callback.closed = true;
    }

    /** The action button's tap once the user has chosen: the card is sent (a survey overrides it). */
    public void onSubmitClick(View view) {
        onSurveySubmitted();
    }

    public void updateTexts() {
        if (titleText != null) {
            titleText.setText(adData.headline);
        }
    }

    public void showSubscribeButton() {
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    public void restoreState() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public abstract View createChoiceView(int index, String text);

    public abstract int getChoiceCount();

    public abstract String getChoiceText(int index);

    public abstract void onLearnMoreClick();

    public abstract void onViewWebsiteClick();
}
