/*
 * Dialog for choosing which local-news cities to follow. onCreateView adds one check box per city
 * from the news feed's local source and pre-checks cities already among the selected feed
 * sections, recording them as the baseline. Clicks keep selectedCities in step. On OK, the
 * selection is compared with the baseline, and only a real change sends removed and added city
 * sections to the news feed and posts LocalCityChangedEvent. On detach, the most recently checked
 * city, or null, is posted in a NewsSettingsFragmentDetachedEvent.
 */
package com.opera.android.news.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.NewsSettingsFragmentDetachedEvent;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppContext;
import unnamed.CityIndex;
import unnamed.CityInfo;
import unnamed.EventBus;
import unnamed.FeedDescriptor;
import unnamed.FeedSection;

public class LocalNewsSubscriptionFragment extends UiDialogFragment {
    /**
     * Cities selected when the dialog opened, used as the baseline that OK compares against.
     */
    public final List<String> initialCities = new ArrayList<>();
    /**
     * Working selection, seeded from initialCities once the boxes are built and then changed by
     * each click.
     */
    public final List<String> selectedCities = new ArrayList<>();
    public ViewGroup itemsGroup;
    /**
     * Set only when the local source has at least one city. While it is null, OK dismisses without
     * changing anything.
     */
    public CityIndex subscriptions;
    /**
     * Unchecking any box resets this to null, even a box other than the last one checked.
     */
    public String lastCheckedCity;

    public final View.OnClickListener CHOICE_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Fragment fragment = LocalNewsSubscriptionFragment.this;
            // Clicks count only while the fragment is added, not detached and not being removed,
            // and only for city check boxes.
            if (!fragment.isDetached() && fragment.isAdded() && !LocalNewsSubscriptionFragment.this.isRemoving()
                    && view instanceof CheckBox && view.getTag() instanceof CityInfo) {
                final String cityId = ((CityInfo) view.getTag()).cityId;
                if (((CheckBox) view).isChecked()) {
                    selectedCities.add(cityId);
                    lastCheckedCity = cityId;
                } else {
                    selectedCities.remove(cityId);
                    lastCheckedCity = null;
                }
                // Runs on every accepted click, whether checking or unchecking.
                AppContext.getNewsFacade().getNewsFeed()
                        .settings2
                        .addPromptedLocalNewsCities(Collections.singletonList(cityId));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.OperaDialog_NoFooter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.opera_dialog_no_scroll, container, false);
        final ViewGroup content = v.findViewById(R.id.opera_dialog_content_container);
        inflater.inflate(R.layout.local_news_subscription_dialog, content);
        ((TextView) v.findViewById(R.id.opera_dialog_title)).setText(R.string.city_news_category);

        content.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subscriptions == null) {
                    dismiss();
                    return;
                }
                // Example: initial [a, b] and selected [b, c] give removed [a] and added [c].
                final ArrayList<String> removed = new ArrayList<>(initialCities);
                removed.removeAll(selectedCities);
                final ArrayList<String> added = new ArrayList<>(selectedCities);
                added.removeAll(initialCities);
                if (!added.isEmpty() || !removed.isEmpty()) {
                    ArrayList<FeedSection> removedData = new ArrayList<>();
                    for (String cityId : removed) {
                        // Ids that the index no longer knows yield null and are skipped.
                        final FeedSection info = buildCityChoice(subscriptions, cityId);
                        if (info != null) removedData.add(info);
                    }
                    ArrayList<FeedSection> addedData = new ArrayList<>();
                    for (String cityId : added) {
                        final FeedSection info = buildCityChoice(subscriptions, cityId);
                        if (info != null) addedData.add(info);
                    }
                    AppContext.getNewsFacade().getNewsFeed().updateArticleList(removedData,
                            addedData);
                    EventBus.post(new LocalCityChangedEvent());
                }
                dismiss();
            }
        });
        content.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        itemsGroup = content.findViewById(R.id.items_group);
        CityIndex cities = AppContext.getNewsFacade().getNewsFeed().videoFeedStore.getLocalNewsSource();
        // With no cities, the dialog opens empty and subscriptions stays null, so OK only
        // dismisses.
        if (cities == null || cities.cities.isEmpty()) return v;
        subscriptions = cities;

        ViewGroup itemsGroup = this.itemsGroup;

        Set<String> allCities = new HashSet<>();
        for (CityInfo choice : cities.cities) {
            allCities.add(choice.cityId);
        }
        final FeedDescriptor feedState =
                AppContext.getNewsFacade().getNewsFeed().getCategoryResult().value;
        // Keeps only selected sections whose id is a known city, in feed order and without
        // duplicates. Without a feed result, the baseline stays empty.
        Set<String> selectedCities = new LinkedHashSet<>();
        if (feedState != null) {
            for (FeedSection choice : feedState.selectedSections) {
                if (allCities.contains(choice.id)) selectedCities.add(choice.id);
            }
            this.initialCities.addAll(selectedCities);
        }

        for (CityInfo city : cities.cities) {
            boolean isChecked = selectedCities.contains(city.cityId);

            CheckBox checkBox =
                    (CheckBox) inflater.inflate(R.layout.local_news_subscription_choice_item,
                            itemsGroup, false);
            itemsGroup.addView(checkBox);
            checkBox.setText(city.displayName);
            checkBox.setChecked(isChecked);
            checkBox.setTag(city);
            checkBox.setOnClickListener(CHOICE_CLICK_LISTENER);
        }
        // Copied after the loop, so the working selection starts equal to the baseline.
        this.selectedCities.addAll(this.initialCities);

        return v;
    }

    /**
     * Returns null when the id is not in the index. Otherwise it returns a section with the city's
     * id and display name.
     */
    public static FeedSection buildCityChoice(CityIndex cities, String cityId) {
        CityInfo city = cities.findCity(cityId);
        if (city == null) return null;
        return new FeedSection(city.cityId, city.displayName, true, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.post(new NewsSettingsFragmentDetachedEvent(lastCheckedCity));
    }

    public static class LocalCityChangedEvent {}
}
