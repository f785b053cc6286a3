/*
 * Find-in-page bar that turns user input into one reusable BrowserFindOperation and dispatches it
 * on the event bus, changing its action for each step: UPDATE while typing or searching, NEXT and
 * PREVIOUS from the buttons or keyboard, and CANCEL on close. Results come back through
 * FindInPageBusListener, which stores the match counts and refreshes the count label and button
 * states. The operation's CANCEL action doubles as the closed state, and the navigating flag
 * separates results caused by typing from results caused by an explicit step.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.bar.ActionBar;
import com.opera.android.browser.BrowserFindOperation;
import com.opera.android.browser.BrowserFindResultEvent;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.mini.pro.R;

import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.EventBus;
import unnamed.RuntimeMethodAnnotation;
import unnamed.ViewUtils;

public class FindInPage extends LayoutDirectionLinearLayout
        implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener,
        View.OnFocusChangeListener {

    /**
     * Both come from the last BrowserFindResultEvent and drive the buttons, the label and the
     * keyboard choices.
     */
    public int matchCount;
    public int currentMatch;
    /**
     * When false, closeFind keeps the typed text in savedQuery.
     */
    public boolean queryFromUser;
    public EditText findField;
    public StylingImageButton closeButton;
    public StylingImageButton previousButton;
    public StylingImageButton nextButton;
    public BrowserFindOperation findOperation;
    /**
     * True only while the latest dispatch came from a text edit; explicit steps set it to false.
     */
    public boolean navigating = false;
    public String savedQuery = "";
    public ActionBar actionBar;
    /**
     * The private mode the buttons were last styled for.
     */
    public boolean privateMode;

    public FindInPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findField = (EditText) findViewById(R.id.find_field);
        closeButton = (StylingImageButton) findViewById(R.id.find_close_button);
        previousButton = (StylingImageButton) findViewById(R.id.find_previous_button);
        nextButton = (StylingImageButton) findViewById(R.id.find_next_button);
        closeButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findField.addTextChangedListener(this);
        findField.setOnEditorActionListener(this);
        findField.setOnFocusChangeListener(this);

        // Created once after inflation; every later action changes and redispatches this same
        // object, so the bus always sees the current query.
        findOperation = new BrowserFindOperation(
                BrowserFindOperation.FindAction.UPDATE, ""
        );
        // Registers for the main stage so that tab and result events reach this bar.
        EventBus.registerForStage(new FindInPageBusListener(), EventBus.DispatcherHolder.Main);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.find_close_button) {
            closeFind();
        } else if (viewId == R.id.find_previous_button) {
            findOperation.action = BrowserFindOperation.FindAction.PREVIOUS;
            navigating = false;
            EventBus.dispatchEvent(findOperation);
        } else if (viewId == R.id.find_next_button) {
            findOperation.action = BrowserFindOperation.FindAction.NEXT;
            navigating = false;
            EventBus.dispatchEvent(findOperation);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Edits made while closed, such as the clear on tab activation, are not sent to the
        // browser.
        if (findOperation.action != BrowserFindOperation.FindAction.CANCEL) {
            String query = text.toString();
            findOperation.searchString = query;
            findOperation.action = BrowserFindOperation.FindAction.UPDATE;
            navigating = true;
            EventBus.dispatchEvent(findOperation);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        LayoutDirectionLinearLayout searchBox = (LayoutDirectionLinearLayout)
                findViewById(R.id.find_field_container);

        // The box direction follows the text, so a right-to-left query is right-aligned; the
        // gravity reads back the direction that was actually applied.
        searchBox.setLayoutDirection(AppUtils.getTextDirection(s.toString()));
        boolean isRtl = (searchBox.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);

        findField.setGravity(Gravity.CENTER_VERTICAL |
                (isRtl ? Gravity.RIGHT : Gravity.LEFT));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isAction = actionId == EditorInfo.IME_ACTION_SEARCH;
        // A released enter key counts like the search action.
        if(!isAction && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            isAction = (event.getAction() == KeyEvent.ACTION_UP);
        }
        // With at most one match, a search runs the query again; with several matches, only the
        // next action steps forward, and any other action just hides the keyboard. For example,
        // with 3 matches a search key press hides it. Returning true consumes every action.
        if (isAction && matchCount <= 1) {
            findOperation.action = BrowserFindOperation.FindAction.UPDATE;
            navigating = false;
            EventBus.dispatchEvent(findOperation);
        } else if (actionId == EditorInfo.IME_ACTION_NEXT && matchCount > 1) {
            findOperation.action = BrowserFindOperation.FindAction.NEXT;
            navigating = false;
            EventBus.dispatchEvent(findOperation);
        } else {
            ViewUtils.hideKeyboardForView(findField);
        }

        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ViewUtils.hideKeyboardForView(findField);
        }
    }

    public void closeFind() {
        // Closing again while already closed does nothing, so the cancel is dispatched only once
        // per open session.
        if (findOperation.action == BrowserFindOperation.FindAction.CANCEL) {
            return;
        }

        if (!queryFromUser) {
            savedQuery = findField.getText().toString();
        }

        findOperation.action = BrowserFindOperation.FindAction.CANCEL;
        findOperation.searchString = "";
        EventBus.dispatchEvent(findOperation);
        ViewUtils.hideKeyboardForView(findField);
    }

    /**
     * Previous and next are enabled only with two or more matches, zero matches switches the count
     * to the no-hits colour, and the count is hidden while the field is empty. Example: 1 match
     * leaves both buttons disabled but shows the count in the primary colour.
     */
    public final void updateMatchLabel() {
        View prev = findViewById(R.id.find_previous_button);
        View next = findViewById(R.id.find_next_button);
        boolean navigationEnabled = matchCount > 1;
        prev.setEnabled(navigationEnabled);
        next.setEnabled(navigationEnabled);

        ColorStateList textColor;
        if (matchCount > 0) {
            Resources res = getResources();
            // The theme-aware overload exists from API 23; older releases use the deprecated one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textColor = res.getColorStateList(R.color.theme_text_primary, null);
            } else {
                //noinspection deprecation
                textColor = res.getColorStateList(R.color.theme_text_primary);
            }
        } else {
            textColor = ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.text_search_color_no_hits));
        }

        TextView field = (TextView) findViewById(R.id.find_count);
        if (findField.getText().length() > 0) {
            field.setVisibility(VISIBLE);
            field.setText(getResources().getString(
                    R.string.find_in_page_match_format_string,
                    currentMatch,
                    matchCount));
            field.setTextColor(textColor);
        } else {
            field.setVisibility(GONE);
        }
    }

    public class FindInPageBusListener {
        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent e) {
            // Only navigation in the active tab closes the bar.
            if (!e.tab.isActive()) {
                return;
            }
            closeFind();
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent e) {
            // Clearing the field on a tab switch dispatches an empty UPDATE unless the bar is
            // closed.
            findField.setText("");
        }

        @RuntimeMethodAnnotation
        public void onFindResult(BrowserFindResultEvent e) {
            matchCount = e.matchCount;
            currentMatch = e.activeMatch;
            updateMatchLabel();
            // After an explicit step or search with several matches the keyboard is hidden;
            // results from typing leave it up.
            if (!navigating && matchCount > 1) {
                ViewUtils.hideKeyboardForView(findField);
            }
        }
    }
}
