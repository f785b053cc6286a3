/*
 * Dialog fragment that lists the supported countries and lets the user pick one. onCreateView
 * inflates the list into the base dialog's container, gets the view model, and feeds the adapter
 * from a stream. That stream combines the currently selected country with the supported_countries
 * table and is observed for the view's lifetime. Tapping a row calls onCountrySelected, which
 * switches the repository's country on its scheduler if it changed, then closes the dialog by
 * popping the back stack.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

public class CountryChoiceFragment extends BaseDialogFragment implements SettingsFragment3 {
    public ItemViewModel viewModel;

    public CountryChoiceFragment() {
        super(R.layout.dialog_fragment_container, R.string.free_music_country_choice_title);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Attaches the country layout to the base dialog's container. The list view is then found
        // through the root view that super returned.
        layoutInflater.inflate(R.layout.free_music_choose_country_fragment, this.container, true);
        this.viewModel = (ItemViewModel) new ViewModelFactory4(getViewModelStore(), new ViewModelFactory()).get(ItemViewModel.class);
        RecyclerView countryList = (RecyclerView) onCreateView.findViewById(R.id.country_list);
        // Each row tap is routed to onCountrySelected with the chosen country string.
        CountryListAdapter countriesAdapter = new CountryListAdapter((ResultCallback<String>) this::onCountrySelected);
        Context context = requireContext();
        countryList.setLayoutManager(new LinearLayoutManager(context));
        countryList.setAdapter(countriesAdapter);
        ItemViewModel itemViewModel = this.viewModel;
        DataFlow selectedCountry = itemViewModel.info.observeCountry();
        CountryDao countryDao = (CountryDao) itemViewModel.info.dao;
        // The bind-argument count is 0 because the query has no placeholders.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM supported_countries", 0);
        // combine the selected country with the supported countries table
        DataFlow countries = DataFlow.combineLatest(selectedCountry,
                RoomStreams.createFlowable(countryDao.database, false, new String[]{"supported_countries"},
                        new CountryQueryCallable(countryDao, query)),
                ItemViewModel::mergeCountries);
        // The flow is wrapped in LiveData so that it is observed through the view's lifecycle
        // owner, not the fragment's.
        LiveData data = new StreamLiveData<>(countries);
        data.f(getViewLifecycleOwner(), new CountryObserver(countriesAdapter));
        return onCreateView;
    }

    public final void onCountrySelected(String country) {
        CountryRepository repository = this.viewModel.info;
        // Picking the country that is already selected skips the update but still closes the
        // dialog.
        if (!country.equals(repository.country)) {
            Cancellable pendingTask = repository.pendingTask;
            if (pendingTask != null) {
                // A still-pending earlier selection is disposed, so only the latest pick goes on
                // to run.
                pendingTask.dispose();
            }
            // selectCountry runs on the repository's scheduler; the returned subscription is not
            // kept.
            ActionTask.fromAction(() -> repository.selectCountry(country)).subscribeOn(repository.scheduler).subscribe();
        }
        if (isAdded()) {
            FragmentStack fragmentStack = getFragmentStack();
            // Popping is skipped while the fragment is being removed or after its state was saved,
            // because a back-stack change is not allowed at that point.
            if (!removing && !fragmentStack.stateSaved) {
                fragmentStack.popBackStack();
            }
        }
    }
}
