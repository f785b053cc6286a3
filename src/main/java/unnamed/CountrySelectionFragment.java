/*
 * Dialog that lists free-music countries for picking. PickerViewModelLazy fetches the view model
 * from the container, and the lazy wrapper makes it on first use and keeps it. onCreateView
 * inflates the list into the base dialog and creates the controller. onViewCreated then observes
 * the view model's state and hands each update to the controller, so onCreateView has to run
 * first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.freemusic2.ui.country.CountrySelectionEpoxyController;
import com.opera.mini.pro.R;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Free-music country picker: lists the countries with the selected one marked; picking one saves
 * it and closes the picker.
 */
public final class CountrySelectionFragment extends BaseDialogFragment {
    /**
     * Resolved on the first getValue, in onViewCreated; the synchronized lazy then returns the
     * same instance on every later call.
     */
    public final Lazy viewModelLazy = CoroutineBuilders.lazy(new PickerViewModelLazy(this));
    public CountrySelectionEpoxyController controller;

    public CountrySelectionFragment() {
        super(R.layout.dialog_fragment_container, R.string.free_music_country_choice_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        // Attaching to this.container with attach true makes the list part of the view hierarchy,
        // where the next line looks up country_list.
        inflater.inflate(R.layout.free_music_choose_country_fragment, this.container, true);
        RecyclerView countryList = view.findViewById(R.id.country_list);
        // The action is given this fragment so that a picked row can act on it.
        this.controller = new CountrySelectionEpoxyController(new CountrySelectedAction(this));
        countryList.setLayoutManager(new LinearLayoutManager(requireContext()));
        countryList.setAdapter(this.controller.getAdapter());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CountryPickerViewModel viewModel = (CountryPickerViewModel) this.viewModelLazy.getValue();
        viewModel.state.observe(getViewLifecycleOwner(), new Observer<Result2<FreeMusicResult<List<Country>>, Country>>() {
            @Override
            public void onChanged(Result2<FreeMusicResult<List<Country>>, Country> state) {
                // A failed load shows no rows.
                List<Country> countries = state.first instanceof FreeMusicResult.Success
                        ? ((FreeMusicResult.Success<List<Country>>) state.first).data : null;
                // The pair's second value is the selected country, which the controller marks; on
                // a failed load it gets null countries.
                controller.setData(countries, state.second);
            }
        });
    }

    /** The picker's view model, from the DI container, scoped to this fragment. */
    public static final class PickerViewModelLazy extends Lambda implements Function0 {
        public final CountrySelectionFragment owner;

        public PickerViewModelLazy(CountrySelectionFragment owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public Object invoke() {
            // Passing no qualifier and no parameters asks the container for its default
            // CountryPickerViewModel definition.
            return CoroutineBuilders.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(CountryPickerViewModel.class), null, null);
        }
    }
}
