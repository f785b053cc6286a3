/*
 * Startup language picker: the user ticks one language and taps continue, and the fragment waits
 * for that language to load before telling the host activity to move on. The adapter's
 * preselectedIndex holds the single selection, and the check boxes, the saved instance state, the
 * highlight drawn by LanguageListView and the reported event all share it. Localize events
 * arriving through EventBus drive the flow: a setting change sets waitingForLanguageReady and
 * starts loading, Ready clears the flag and finishes, and Failed shows a toast and unlocks the
 * list for a retry. The handler is registered only while the view exists.
 */
package com.opera.android.startup.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.opera.android.OperaThemeManager;
import com.opera.android.analytics.DiagnosticLogEvent;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.SpinnerContainer;
import com.opera.android.loc.Localize;
import com.opera.android.startup.view.LanguageListView;

import unnamed.AppUtils;
import unnamed.BaseInstallFragment;
import unnamed.DebouncedClickListener;
import unnamed.DiagnosticSource;
import unnamed.EventBus;
import unnamed.IntEnum2;
import unnamed.LanguageListAdapter;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;

public class LanguageFragment extends BaseInstallFragment implements View.OnClickListener {
    /**
     * This is an inner class so its event methods can reach the fragment's fields. It is
     * registered in onCreateView and unregistered in onDestroyView.
     */
    public final LanguageFragment.LanguageEventHandler eventHandler = new LanguageFragment.LanguageEventHandler();
    public LanguageFragment.LanguageAdapter adapter;
    public LanguageListView listView;
    public SpinnerContainer continueContainer;
    public View rootView;
    /**
     * Set by a LanguageSettingChangedEvent and cleared by a ReadyEvent. While it is true,
     * finishLanguageSelection does nothing. It is saved across recreation.
     */
    public boolean waitingForLanguageReady;
    /**
     * Set once the selection event has been posted, and nothing here clears it, so the host is
     * told to continue at most once per fragment instance.
     */
    public boolean languageSelectionSent;
    /**
     * Set after a failed load, so that onClick retries the init when the same saved language is
     * chosen again.
     */
    public boolean languageLoadFailed;

    public LanguageFragment() {
        super(BaseInstallFragment.PageKind.LANG);
    }

    /**
     * Static entry point the event handler uses to reach setListState.
     */
    public static void forwardListState(LanguageFragment fragment, boolean loading, boolean animate) {
        fragment.setListState(loading, animate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(com.opera.mini.pro.R.layout.startup_language_fragment, container, false);
        this.continueContainer = (SpinnerContainer)this.rootView.findViewById(com.opera.mini.pro.R.id.continue_container);
        AppUtils.applyRaisedButtonStyle(this.continueContainer, OperaThemeManager.accentColor);
        this.continueContainer.setOnClickListener(DebouncedClickListener.throttle(this));
        this.adapter = new LanguageFragment.LanguageAdapter(this.getContext());
        this.listView = (LanguageListView)this.rootView.findViewById(com.opera.mini.pro.R.id.list_view);
        this.listView.setAdapter(this.adapter);
        this.listView.setFadingEdgeLength(this.getResources().getDimensionPixelSize(com.opera.mini.pro.R.dimen.start_language_list_fade_length));
        // Size the list to the widest language entry
        View measureView = null;
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        // One reusable row view is bound to each language in turn and measured with an UNSPECIFIED
        // spec, so maxWidth ends up as the widest natural row width. Separator rows are skipped.
        for(int position = 0; position < this.adapter.getCount(); ++position) {
            LanguageListAdapter.LanguageItem item = this.adapter.getItemAt(position);
            if(!item.isSeparator()) {
                if(measureView == null) {
                    measureView = this.adapter.newView(0, item, this.listView);
                }

                // Binding every item with position preselectedIndex makes each one measure in its
                // checked state.
                this.adapter.bindView(this.adapter.preselectedIndex, item, measureView);
                measureView.measure(unspecifiedSpec, unspecifiedSpec);
                maxWidth = Math.max(maxWidth, measureView.getMeasuredWidth());
            }
        }

        // LanguageListView.onMeasure uses this value to narrow the list to the widest row plus its
        // padding.
        this.listView.maxItemWidth = maxWidth;
        // After recreation, restore the loading flag and the selection; if a key is missing, the
        // default keeps the current value.
        if(savedInstanceState != null) {
            this.waitingForLanguageReady = savedInstanceState.getBoolean("waiting_for_lang_ready", false);
            this.adapter.preselectedIndex = savedInstanceState.getInt("selected_language_index", this.adapter.preselectedIndex);
        }

        // Scroll so the selected row sits at the top. Only the first row gets the top padding
        // offset.
        this.listView.setSelectionFromTop(this.adapter.preselectedIndex, this.adapter.preselectedIndex == 0?this.getResources().getDimensionPixelSize(com.opera.mini.pro.R.dimen.start_language_list_padding_top):0);
        // A load was still running before recreation, so show the locked, highlighted state at
        // once, without animation.
        if(this.waitingForLanguageReady) {
            setListState(true, false);
        }

        EventBus.register(this.eventHandler);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.listView = null;
        this.continueContainer = null;
        EventBus.unregisterQuietly(this.eventHandler);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("waiting_for_lang_ready", this.waitingForLanguageReady);
        outState.putInt("selected_language_index", this.adapter.preselectedIndex);
    }

    /**
     * Loading puts a spinner on the continue button, disables the list (LanguageListView then
     * intercepts every touch) and fades a dim overlay in around the selected row. Not loading
     * starts the fade-out, and the list clears the highlight itself when the fade-out ends.
     */
    public final void setListState(boolean loading, boolean animate) {
        this.continueContainer.setRefreshing(loading);
        this.listView.setEnabled(!loading);
        if(loading) {
            LanguageListView list = this.listView;
            list.highlightPosition = this.adapter.preselectedIndex;
            list.highlightFadingIn = true;
            // Without animation the highlight starts fully faded in
            list.highlightStartTime = SystemClock.uptimeMillis() - (!animate ? 350 : 0);
            list.invalidate();
        } else {
            LanguageListView list = this.listView;
            list.highlightFadingIn = false;
            list.highlightStartTime = SystemClock.uptimeMillis();
            list.invalidate();
        }

    }

    /**
     * Applies the current locale to this fragment's resources, then starts Localize with the host
     * activity. The outcome arrives later as a ReadyEvent or a FailedEvent through the handler.
     */
    public final void initLocalize() {
        EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Lang init"));
        Localize.applyCurrentLocale(this.getResources());
        Localize.init(this.getHostActivity());
    }

    public final void finishLanguageSelection() {
        // Does nothing while a language is still loading or once the event has been sent;
        // onLanguageReady calls this again when loading ends.
        if(!this.waitingForLanguageReady) {
            if(!languageSelectionSent) {
                IntEnum2 selection;
                // Rows before separatorIndex are suggestions: index 0 reports VALUE_1,
                // other suggestions VALUE_2, anything later VALUE_3.
                if(this.adapter.preselectedIndex < this.adapter.separatorIndex) {
                    // For example, with separatorIndex 4, index 0 gives VALUE_1, index 3 gives
                    // VALUE_2, and index 4 or later gives VALUE_3.
                    selection = this.adapter.preselectedIndex == 0?IntEnum2.VALUE_1:IntEnum2.VALUE_2;
                } else {
                    selection = IntEnum2.VALUE_3;
                }

                EventBus.post(new LanguageFragment.StartupLanguageSelectedEvent(selection));
                languageSelectionSent = true;
                ((LanguageFragment.LanguageContinueListener)this.getHostActivity()).onContinueLanguage();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view == this.continueContainer) {
            EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Lang click"));
            String code = this.adapter.getItemAt(this.adapter.preselectedIndex).languageCode;
            // After a failed load, choosing the already-saved language again reruns initLocalize
            // directly. Any other choice hands the code to Localize.setLanguageCode.
            if(this.languageLoadFailed && TextUtils.equals(code, Localize.getSavedLanguageCode())) {
                this.initLocalize();
            } else {
                Localize.setLanguageCode(code);
            }

            // The flag is read after the language call, so a wait already flagged by the event
            // handler locks the list. After a failure the flag is still true, so a retry also
            // shows the loading state.
            if(this.waitingForLanguageReady) {
                this.setListState(true, true);
            }

            // Returns at once while waiting; onLanguageReady completes the step later.
            this.finishLanguageSelection();
        }

    }

    public interface LanguageContinueListener {
        void onContinueLanguage();
    }

    public class LanguageEventHandler {
        private LanguageEventHandler() {
        }

        @RuntimeMethodAnnotation
        public void onLanguageSettingChanged(Localize.LanguageSettingChangedEvent event) {
            // The flag is set first, so finishLanguageSelection stays blocked until
            // onLanguageReady clears it.
            LanguageFragment.this.waitingForLanguageReady = true;
            LanguageFragment.this.initLocalize();
        }

        @RuntimeMethodAnnotation
        public void onLanguageReady(Localize.ReadyEvent event) {
            EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Lang ready"));
            LanguageFragment.this.waitingForLanguageReady = false;
            LanguageFragment.this.finishLanguageSelection();
        }

        @RuntimeMethodAnnotation
        public void onLanguageFailed(Localize.FailedEvent event) {
            EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Lang fail"));
            Toast.makeText(LanguageFragment.this.getContext(), com.opera.mini.pro.R.string.startup_download_failed, Toast.LENGTH_LONG).show();
            LanguageFragment.forwardListState(LanguageFragment.this, false, true);
            LanguageFragment.this.languageLoadFailed = true;
        }
    }

    public class LanguageAdapter extends LanguageListAdapter implements CheckBox.OnCheckedChangeListener {
        public LanguageAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(int position, LanguageListAdapter.LanguageItem item, ViewGroup parent) {
            // Separator rows and language rows inflate different layouts.
            return StringUtils.inflateLayout(parent, item.isSeparator()?com.opera.mini.pro.R.layout.language_separator_startup:com.opera.mini.pro.R.layout.language_item_startup, parent, false);
        }

        @Override
        public void bindView(int position, LanguageListAdapter.LanguageItem item, View view) {
            // Separators need no binding. The tag stores the row position, which onCheckedChanged
            // reads back.
            if(!item.isSeparator()) {
                boolean selected = position == this.preselectedIndex;
                CheckBox box = (CheckBox)view;
                box.setText(item.label);
                box.setTag(Integer.valueOf(position));
                // Detach the listener while changing checked state so programmatic changes do not
                // trigger onCheckedChanged.
                box.listener = null;
                box.setClickable(true);
                box.setChecked(selected);
                // The ticked row is made unclickable so the user cannot untick the current choice;
                // only picking another row changes it.
                if(selected) {
                    box.setClickable(false);
                }

                box.listener = this;
            }
        }

        @Override
        public void onCheckedChanged(CheckBox checkedBox) {
            // The view has been destroyed, so late check callbacks are ignored.
            if(LanguageFragment.this.listView == null) {
                return;
            }

            EventBus.post(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Lang change"));
            this.preselectedIndex = ((Integer)checkedBox.getTag()).intValue();

            // Only rows on screen exist as children. Off-screen rows pick up the new selection
            // through bindView when they scroll into view.
            for(int index = 0; index < LanguageFragment.this.listView.getChildCount(); ++index) {
                View child = LanguageFragment.this.listView.getChildAt(index);
                if(child instanceof CheckBox) {
                    int position = ((Integer)child.getTag()).intValue();
                    boolean selected = position == this.preselectedIndex;
                    CheckBox box = (CheckBox)child;
                    box.listener = null;
                    box.setClickable(true);
                    box.setChecked(selected);
                    if(selected) {
                        box.setClickable(false);
                    }

                    box.listener = this;
                }
            }

            // Bring the newly ticked row fully into view; passing false for immediate allows an
            // animated scroll.
            LanguageFragment.this.listView.requestChildRectangleOnScreen(checkedBox, new Rect(0, 0, checkedBox.getWidth(), checkedBox.getHeight()), false);
        }
    }

    /**
     * Posted once by finishLanguageSelection, carrying where the chosen row sat relative to the
     * separator.
     */
    public static class StartupLanguageSelectedEvent {
        public final IntEnum2 language;

        public StartupLanguageSelectedEvent(IntEnum2 language) {
            this.language = language;
        }
    }
}
