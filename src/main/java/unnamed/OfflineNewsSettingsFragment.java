/*
 * Settings dialog for offline news. It lets the user set how many articles to download, whether to
 * download only over Wi-Fi, whether auto download is on, and which categories to include. onCreate
 * obtains an OfflineNewsViewModel. onCreateView builds the switches and a radio button for each
 * entry in ARTICLE_COUNTS. onViewCreated binds the view model's LiveData to those views. Radio
 * changes and category selections go back to the view model, and onStop saves the chosen
 * categories. The two switches write directly to SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.opera.android.custom_views.RadioButton;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.news.offline.stats.OfflineNewsSettingsOpenedEvent;
import com.opera.android.settings.NewsCategoriesSelectView;
import com.opera.android.settings.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class OfflineNewsSettingsFragment extends BaseDialogFragment
    implements FragmentCallbacks {

  /**
   * Choices shown as radio buttons; the button at index i stands for ARTICLE_COUNTS[i].
   */
  public static final int[] ARTICLE_COUNTS = {10, 20, 40, 60};

  /**
   * Filled in the same order as ARTICLE_COUNTS, which is what keeps indexes matched between the
   * two.
   */
  public final List<RadioButton> radioButtons = new ArrayList<>(ARTICLE_COUNTS.length);

  public NewsCategoriesSelectView categoriesSelectView;
  public StylingTextView totalArticlesView;

  public OfflineNewsViewModel viewModel;

  public OfflineNewsSettingsFragment() {
    super(
        com.opera.mini.pro.R.layout.dialog_fragment_container,
        com.opera.mini.pro.R.string.offline_news_settings_fragment_title);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CategorySource categorySource = AppContext.getCategorySource();
    SharedPreferences sharedPreferences =
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.OFFLINE_NEWS.prefName, Context.MODE_PRIVATE);
    DispatcherProvider schedulerProvider = AppContext.getDispatcherProvider();
    OfflineNewsViewModelFactory offlineNewsViewModelFactory =
        new OfflineNewsViewModelFactory(categorySource, sharedPreferences, schedulerProvider);
    // Bound to this fragment's ViewModelStore, so the same view model is returned while that store
    // lives. The factory supplies the category source, the preferences and the dispatcher
    // provider.
    viewModel = new ViewModelProvider(getViewModelStore(), offlineNewsViewModelFactory)
        .get(OfflineNewsViewModel.class);
  }

  /** Checks the radio button whose count is nearest to the given one. */
  public final void selectArticleCount(int array) {
    // The thresholds are midpoints between neighbouring counts, using integer division: 15, 30 and
    // 50. For example, 25 selects 20, 14 selects 10, and 55 falls past every threshold to the last
    // button.
    for (int i = 0; i < ARTICLE_COUNTS.length - 1; i++) {
      if (array < (ARTICLE_COUNTS[i] + ARTICLE_COUNTS[i + 1]) / 2) {
        radioButtons.get(i).setChecked(true);
        return;
      }
    }
    ((RadioButton) StringUtils.getLast(radioButtons, 1)).setChecked(true);
  }

  public final int getSelectedArticleCount() {
    for (int i = 0; i < radioButtons.size(); i++) {
      if (radioButtons.get(i).isChecked()) {
        return ARTICLE_COUNTS[i];
      }
    }
    // Falls back to the smallest count when no button is checked.
    return 10;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    OfflineNewsController offlineNewsController = AppContext.getOfflineNewsController();

    SharedPreferences offlineNewsPrefs =
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.OFFLINE_NEWS.prefName, Context.MODE_PRIVATE);
    // Inflates into the container from the base class and returns its contentView rather than a
    // new root.
    inflater.inflate(
        com.opera.mini.pro.R.layout.fragment_news_offline_settings, this.container, true);
    categoriesSelectView =
        this.container.findViewById(com.opera.mini.pro.R.id.news_categories_select_view);
    totalArticlesView = this.container.findViewById(com.opera.mini.pro.R.id.text_view_total_articles);

    SwitchButton downloadOverWiFi =
        this.container.findViewById(com.opera.mini.pro.R.id.download_only_over_wifi);
    downloadOverWiFi.listener =
        switchButton -> offlineNewsPrefs
            .edit()
            .putBoolean(
                "offline_download_over_wifi",
                switchButton.isChecked())
            .apply();
    downloadOverWiFi.setChecked(
        offlineNewsPrefs.getBoolean("offline_download_over_wifi", true));

    SwitchButton autoDownloadButton = this.container.findViewById(
        com.opera.mini.pro.R.id.auto_download_switch_button);
    autoDownloadButton.setChecked(offlineNewsController.isAutoDownloadEnabled());
    autoDownloadButton.listener = this::onAutoDownloadToggled;

    ViewGroup buttonContainer = this.container.findViewById(com.opera.mini.pro.R.id.button_container);
    ContextThemeWrapper context = new ContextThemeWrapper(requireContext(), com.opera.mini.pro.R.style.SettingsRadioButton);
    // The view can be rebuilt while this fragment instance and its list live on, so old buttons
    // are dropped before new ones are added.
    radioButtons.clear();
    for (int count : ARTICLE_COUNTS) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      RadioButton radioButton = new RadioButton(context, null);
      radioButton.setLayoutParams(layoutParams);
      radioButton.setText(String.valueOf(count));
      radioButton.setTextColor(ContextCompat.getColor(context, com.opera.mini.pro.R.color.theme_text_primary));
      // Every button shares one listener, which reads back whichever button is checked.
      radioButton.checkedChangeListener = radioClickListener;
      buttonContainer.addView(radioButton);
      radioButtons.add(radioButton);
    }

    categoriesSelectView.selectionListener = selectedIds -> viewModel.onSelectionChanged(selectedIds);
    EventBus.dispatchEvent(new OfflineNewsSettingsOpenedEvent());
    return contentView;
  }

  /**
   * Pushes the currently checked count to the view model whenever any radio button changes.
   */
  public RadioButton.OnCheckedChangeListener radioClickListener = button ->
      viewModel.setArticleCount(getSelectedArticleCount());

  /**
   * Stores the new auto-download flag in the controller's preferences, then asks the controller to
   * schedule a download.
   */
  public void onAutoDownloadToggled(SwitchButton button) {
    boolean isChecked = button.isChecked();
    OfflineNewsController offlineNewsController = AppContext.getOfflineNewsController();
    offlineNewsController.preferences.edit().putBoolean("auto_download_enabled", isChecked).apply();
    offlineNewsController.scheduleDownload(true);
  }

  @Override
  public void onDestroyView() {
    // Releases the category view's recycler, adapter and span lookup along with the view.
    categoriesSelectView.recyclerView.setLayoutManager(null);
    categoriesSelectView.adapter = null;
    categoriesSelectView.recyclerView = null;
    categoriesSelectView.spanLookup = null;
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    AppContext.getFeedTracker().resume();
  }

  @Override
  public void onStop() {
    AppContext.getFeedTracker().pause();
    // The category selection is saved each time the dialog stops, through the view model.
    Pair<List<DiscoverItemBase>, List<DiscoverItemBase>> selection = categoriesSelectView.getSelectedCategories();
    viewModel.saveCategories(selection.first, selection.second);
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Observers are tied to the view's lifecycle, so they stop when the view is destroyed and are
    // added again with the next view.
    final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    // The view model's count goes through the nearest-match logic in selectArticleCount.
    viewModel.articleCount.observe(viewLifecycleOwner, this::selectArticleCount);
    viewModel.totalArticles.observe(viewLifecycleOwner, totalArticles ->
        totalArticlesView.setText(getString(
            com.opera.mini.pro.R.string.offline_news_settings_total_articles, totalArticles)));
    viewModel.hasItemsData.observe(viewLifecycleOwner, this::setCategoriesVisible);
    viewModel.emptyData.observe(viewLifecycleOwner, this::setEmptyStateVisible);
    viewModel.categoriesData.observe(viewLifecycleOwner, this::setCategories);
  }

  public void setCategoriesVisible(Boolean visible) {
    categoriesSelectView.recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setEmptyStateVisible(Boolean visible) {
    categoriesSelectView.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setCategories(List categories) {
    // Empties the old list before swapping in the new one.
    categoriesSelectView.items.clear();
    categoriesSelectView.items = categories;
    RecyclerView.Adapter adapter = categoriesSelectView.adapter;
    // The adapter is null after onDestroyView, so no refresh happens then.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

}
