/*
 * Binds a list row that shows the chosen country and routes taps: the country chooser opens the
 * country selection page, and the logo or title opens a page resolved from the current country
 * code through the UrlResolver2 router. Each bind also registers a visibility observer that
 * reports a tab impression.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.freemusic.statistics.FreeMusicStatsEvent;
import com.opera.mini.pro.R;

public class CountryViewHolder2 extends ViewHolderBase {
    public final UrlResolver2 pageRouter;
    public String countryCode = "";
    public final TextView countryText;
    public final View countryChooser;

    public CountryViewHolder2(View view, UrlResolver2 pageRouter) {
        super(view);

        this.pageRouter = pageRouter;
        countryText = ((TextView) view.findViewById(R.id.country));
        countryChooser = view.findViewById(R.id.country_choice);

        countryChooser.setOnClickListener(v -> openCountryPicker());

        // Reads countryCode when clicked, not when created, so taps use the code from the latest
        // bind.
        View.OnClickListener pageOpener = v -> openCountryPage(countryCode);
        view.findViewById(R.id.mdundo_logo).setOnClickListener(pageOpener);
        view.findViewById(R.id.mdundo_title).setOnClickListener(pageOpener);
    }

    @Override
    public void onItemBound(ListItem2 listItem) {
        countryCode = ((ViewTypedItem) listItem).name;
        // An empty name hides the chooser and leaves the country text as it was.
        if (!TextUtils.isEmpty(countryCode)) {
            AppUtils2.setLocalizedText(countryText, countryCode);
            countryChooser.setVisibility(View.VISIBLE);
        } else {
            countryChooser.setVisibility(View.GONE);
        }
        WindowVisibilityTracker helper = listItem.helper;
        WindowVisibilityTracker.IntCallback callback = (item, percent) -> {
            // Only a fully visible row, at 100 percent, counts as an impression.
            if (percent == 100) {
                // stats
                EventBus.dispatchEvent(new FreeMusicStatsEvent(FreeMusicStatsEvent.EventType.TAB_IMPRESSION));
            }
        };
        // Keyed by the callback instance.
        helper.addPositionObserver(callback);
    }

    public final void openCountryPicker() {
        EventBus.dispatchEvent(ShowFragmentOperation.of(new CountrySelectionFragment()).build());
    }

    public final void openCountryPage(String countryCode) {
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(UrlResolver2.resolveUrl(pageRouter, countryCode));
        // Marks the navigation as coming from a UI link.
        builder.source = Browser.NavigationSource.UiLink;
        EventBus.dispatchEvent(builder.build());
    }
}
