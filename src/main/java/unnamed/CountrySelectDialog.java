/*
 * Dialog that lists countries with calling codes in a RecyclerView and lets the user pick one. The
 * view model supplies the country list and the selected index as observable values: the dialog
 * refills the adapter from the list and re-checks rows from the index. A third stream carries back
 * actions, and ordinal 0 closes the dialog. onCountrySelected reports a stats event, saves the
 * country and sends GoBack to the listeners on that stream. The adapter reads selectedIndex from
 * the dialog, so that field alone decides which radio button is checked.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.RadioButton;
import com.opera.android.profile.statistics.UserProfileStatsEvent;

import java.util.Iterator;
import java.util.List;

public final class CountrySelectDialog extends BaseDialogFragment {
    /**
     * Set in onCreateView; the selection observer throws an uninitialized error if it is still
     * null when a value arrives.
     */
    public RecyclerView countriesRecyclerView;
    /**
     * Last index received from the view model, kept so the previously checked row can be redrawn
     * when the selection moves; null until the first value arrives.
     */
    public Integer selectedIndex;
    /**
     * Resolved on first access through the factory, which looks up the CountrySelectionViewModel
     * scoped to this dialog.
     */
    public final Lazy viewModel = CoroutineBuilders.lazy(new CountryViewModelFactory(this, null, null));
    /**
     * Created with the dialog rather than the view, so it keeps its last country list across view
     * recreation.
     */
    public final CountryAdapter adapter = new CountryAdapter();

    public CountrySelectDialog() {
        super(com.opera.mini.pro.R.layout.dialog_fragment_container, com.opera.mini.pro.R.string.choose_country_header);
    }

    /**
     * Same setup as the no-argument constructor; the marker argument is not used.
     */
    public CountrySelectDialog(DefaultConstructorMarker marker) {
        super(com.opera.mini.pro.R.layout.dialog_fragment_container, com.opera.mini.pro.R.string.choose_country_header);
    }

    /**
     * The stats event and the save both happen before GoBack goes out, so whatever the listeners
     * do on GoBack happens after the country is already stored.
     */
    public static final void onCountrySelected(CountrySelectDialog countrySelectDialog, CountryWithCallingCode countryWithCallingCode) {
        CountrySelectionViewModel viewModel = countrySelectDialog.getViewModel();
        viewModel.statsReporter.postEvent(UserProfileStatsEvent.EventKey.COUNTRY_SELECTED);
        viewModel.countryStore.save(countryWithCallingCode);
        // Every listener on the view model's stream receives GoBack; with no listeners the country
        // is still saved.
        Iterator<EventListener> it = viewModel.uiState.iterator();
        while (((ListenerList.ListenerIterator) it).hasNext()) {
            it.next().onEvent(BackAction.GoBack);
        }
    }

    /**
     * The first call creates or fetches the view model through the lazy holder; later calls return
     * the same instance.
     */
    public final CountrySelectionViewModel getViewModel() {
        return (CountrySelectionViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(inflater, "inflater");
        View view = super.onCreateView(inflater, viewGroup, bundle);
        // The country layout is inflated and attached into the container field the base class
        // provides, and the list is then looked up inside that container.
        inflater.inflate(com.opera.mini.pro.R.layout.fragment_user_profile_select_country, this.container, true);
        View findViewById = this.container.findViewById(com.opera.mini.pro.R.id.selectCountryRecyclerView);
        NullChecks.checkNotNullValue(findViewById, "mContentView.findViewByI…electCountryRecyclerView)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        this.countriesRecyclerView = recyclerView;
        // Vertical list; without a layout manager RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = this.countriesRecyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.adapter);
            // Selection observer: stores the new index, redraws the new and the previous row so
            // only those radio buttons change, then scrolls the new row into view. Example: a move
            // from 3 to 7 rebinds rows 7 and 3 and scrolls to 7.
            getViewModel().selectedIndex.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object value) {
                    Integer num = (Integer) value;
                    CountrySelectDialog countrySelectDialog = CountrySelectDialog.this;
                    Integer num2 = countrySelectDialog.selectedIndex;
                    // The field is updated before notifying, so onBindViewHolder reads the new
                    // index when the rows rebind.
                    countrySelectDialog.selectedIndex = num;
                    RecyclerView.Adapter countryAdapter = countrySelectDialog.adapter;
                    NullChecks.checkNotNullValue(num, "newIndex");
                    countryAdapter.notifyItemChanged(num.intValue());
                    // Null on the first value, when no row was checked before.
                    if (num2 != null) {
                        CountrySelectDialog.this.adapter.notifyItemChanged(num2.intValue());
                    }
                    RecyclerView recyclerView3 = CountrySelectDialog.this.countriesRecyclerView;
                    if (recyclerView3 != null) {
                        recyclerView3.scrollToPosition(num.intValue());
                    } else {
                        NullChecks.throwUninitialized("countriesRecyclerView");
                        throw null;
                    }
                }
            });
            // List observer: swaps the adapter's backing list and redraws every row; the stored
            // selectedIndex is not reset here.
            getViewModel().callingCodes.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object value) {
                    List list = (List) value;
                    CountrySelectDialog.CountryAdapter countryAdapter = CountrySelectDialog.this.adapter;
                    NullChecks.checkNotNullValue(list, "it");
                    if (countryAdapter != null) {
                        NullChecks.checkNotNullParameter(list, "value");
                        countryAdapter.countries = list;
                        countryAdapter.notifyDataSetChanged();
                        return;
                    }
                    throw null;
                }
            });
            // Back actions are delivered only while the view lifecycle is at least RESUMED; only
            // ordinal 0 closes the dialog, and any other action is ignored.
            AppUtils2.observeWithLifecycle(getViewModel().uiState, getViewLifecycleOwner(), Lifecycle.State.RESUMED, new EventListener() {
                @Override
                public void onEvent(BackAction backAction) {
                    NullChecks.checkNotNullParameter(backAction, "action");
                    if (backAction.ordinal() != 0) {
                        return;
                    }
                    CountrySelectDialog.this.close();
                }
            });
            return view;
        }
        NullChecks.throwUninitialized("countriesRecyclerView");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adapter over the current country list; the checked state comes from the enclosing dialog's
     * selectedIndex, not from the list items.
     */
    public final class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {
        public final CountrySelectDialog dialog = CountrySelectDialog.this;

        /**
         * Starts empty, so getItemCount is 0 until the first list arrives from the view model.
         */
        public List<CountryWithCallingCode> countries = EmptyList2.INSTANCE;

        @Override
        public int getItemCount() {
            return this.countries.size();
        }

        @Override
        public void onBindViewHolder(CountryViewHolder countryViewHolder, int i) {
            NullChecks.checkNotNullParameter(countryViewHolder, "holder");
            // The radio button is checked only when i equals the selected index; the label and
            // flag come from the country at position i.
            CountryWithCallingCode countryWithCallingCode = this.countries.get(i);
            RadioButton radioButton = countryViewHolder.radioButton;
            Integer num = CountrySelectDialog.this.selectedIndex;
            radioButton.setChecked(num != null && num.intValue() == i);
            countryViewHolder.nameView.setText(countryWithCallingCode.getDisplayLabel());
            countryViewHolder.flagView.load(countryWithCallingCode.flagUrl);
            // A new listener on each bind, holding this row's country, so a recycled view never
            // acts on the country it showed before.
            countryViewHolder.itemView.setOnClickListener(new OwnerClickListener(this, countryWithCallingCode));
        }

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            NullChecks.checkNotNullParameter(viewGroup, "parent");
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(com.opera.mini.pro.R.layout.country_calling_code_item, viewGroup, false);
            NullChecks.checkNotNullValue(inflate, "view");
            return new CountryViewHolder(inflate);
        }

        @Override
        public void onViewRecycled(CountryViewHolder countryViewHolder) {
            NullChecks.checkNotNullParameter(countryViewHolder, "holder");
            super.onViewRecycled(countryViewHolder);
            // Clears the click listener so a recycled row holds no reference to its old country
            // until it is bound again.
            countryViewHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Looks up and caches the radio button, label and flag views once per inflated row.
     */
    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final AsyncCircleImageView flagView;
        public final TextView nameView;
        public final RadioButton radioButton;

        public CountryViewHolder(View view) {
            super(view);
            NullChecks.checkNotNullParameter(view, "view");
            this.itemView = view;
            View findViewById = view.findViewById(com.opera.mini.pro.R.id.callingCodeItemRadioButton);
            NullChecks.checkNotNullValue(findViewById, "view.findViewById(R.id.callingCodeItemRadioButton)");
            RadioButton radioButton = (RadioButton) findViewById;
            this.radioButton = radioButton;
            View findViewById2 = view.findViewById(com.opera.mini.pro.R.id.callingCodeItemText);
            NullChecks.checkNotNullValue(findViewById2, "view.findViewById(R.id.callingCodeItemText)");
            this.nameView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(com.opera.mini.pro.R.id.callingCodeItemFlag);
            NullChecks.checkNotNullValue(findViewById3, "view.findViewById(R.id.callingCodeItemFlag)");
            this.flagView = (AsyncCircleImageView) findViewById3;
            // The radio button is display-only: clicks and focus go to the whole row, whose
            // listener is set in onBindViewHolder.
            radioButton.setClickable(false);
            radioButton.setFocusable(false);
        }
    }
}
