/*
 * Settings screen for start-page content. It shows an entertainment-channels switch only when the
 * content-hub card is enabled, a news switch tied to the start-page tabs setting, and a
 * news-options button whose status lists titles from the content repository. onViewCreated binds
 * these views and then subscribes to the repository flow, and each emission rebuilds the summary
 * through updateNewsText. onDestroyView disposes that subscription, and a change to reader_mode
 * rebinds the reader-mode status button.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CustomizeStartPageFragment extends BaseSettingsFragment
                                        implements View.OnClickListener {

    public final ContentRepository2 contentRepository;
    /**
     * Set in onViewCreated and disposed in onDestroyView; it stays null until a view has been
     * created.
     */
    public Disposable subscription;
    public StatusButton newsOptionsButton;
    /**
     * updateNewsText reads this, so it is bound before the subscription that calls that method is
     * created.
     */
    public SwitchButton newsSwitch;
    public CustomizeStartPageFragment() {
        super(R.layout.activity_opera_settings_customize_startpage,
              R.string.settings_start_page_content);
        contentRepository = AppContext.getContentRepository();
    }

    @Override
    public Set<String> getWatchedKeys() {
        // Limits the watched settings to reader_mode, the one key whose button onSettingChanged
        // rebinds.
        return Collections.singleton("reader_mode");
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onSettingChanged(String key) {
        bindStatusButtonById(getView(), R.id.settings_reader_mode);
    }

    /**
     * The first title is appended as it is, and each later one goes through the news_options_list
     * format with an empty first argument and the title second, so for items A and B the summary
     * is A followed by the formatted B. When the news switch is off, the status is a single space
     * instead and the built summary goes unused.
     */
    public final void updateNewsText(List<DiscoverItemBase> list) {
        int count = 0;
        String newsDivider = getString(R.string.news_options_list);
        StringBuilder newsTextSummary = new StringBuilder();
        for (DiscoverItemBase item : list) {
            if (count == 0) {
                newsTextSummary.append(item.getTitle());
            } else {
                newsTextSummary.append(String.format(Locale.getDefault(), newsDivider, "", item.getTitle()));
            }
            count++;
        }
        String text;
        if (newsSwitch.isChecked()) {
            text = newsTextSummary.toString();
        } else {
            text = " ";
        }
        newsOptionsButton.setStatus(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_title:
                getParentFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        if (shouldListen()) {
            EventBus.register(changeListener);
        }

        final SwitchButton entertainmentChannelsSwitch =
                (SwitchButton) rootView.findViewById(
                        R.id.settings_start_page_entertainment_channels_switch);
        CardsManager featureChecker = AppContext.getCardsManager();

        if (!featureChecker.hasEnabledCard(FeedType.CONTENT_HUB)) {
            entertainmentChannelsSwitch.setVisibility(View.GONE);
        } else {
            entertainmentChannelsSwitch.setVisibility(View.VISIBLE);

            // The switch starts checked only when the stored int equals exactly 1; any other value
            // shows it off.
            entertainmentChannelsSwitch.setChecked(
                    PreferenceStore2.getSettingsManager().getIntSetting(
                            "start_page_entertainment_channels") == 1);

            entertainmentChannelsSwitch.listener =
                    new EntertainmentSwitchListener(this, entertainmentChannelsSwitch);
        }

        newsSwitch = (SwitchButton) rootView.findViewById(R.id.settings_start_page_news_switch);
        SettingsManager settingsManager = PreferenceStore2.getSettingsManager();
        // News counts as on only when the tabs setting is ALL.
        newsSwitch.setChecked(settingsManager.getStartPageTabs() == SettingsManager.StartPageTabs.ALL);
        newsSwitch.listener = new NewsSwitchListener(this);

        newsOptionsButton = (StatusButton) rootView.findViewById(R.id.settings_start_page_news_options);
        newsOptionsButton.setOnClickListener(new OpenNewsClickListener(this));
        // The enabled state comes from the switch as it stands at creation.
        newsOptionsButton.setEnabled(newsSwitch.isChecked());
        // getView can return null, so the reader-mode button is bound only when a view is present.
        View fragmentView = getView();
        if (fragmentView != null) {
            bindStatusButtonById(fragmentView, R.id.settings_reader_mode);
        }

        // Items are observed on the main dispatcher so updateNewsText can touch views; errors are
        // ignored, completion does nothing and demand is unbounded. The Disposable is kept for
        // onDestroyView.
        subscription = contentRepository.getFlow()
                .observeOn(AppContext.getDispatcherProvider().main())
                .subscribe(this::updateNewsText, ignored -> {}, Functions.EMPTY_ACTION,
                        UnboundedRequester.INSTANCE);
    }
}
