/*
 * Shows the edition language icon and, on a click, opens a popup menu with one entry per item of
 * languageManager.items, in list order. Picking an entry saves that entry's KeyValue through the
 * news facade and posts the language switch event. The bus also hears of the button click, the
 * popup opening and its dismissal. The popupShowing flag on languageManager is set here just
 * before the menu shows.
 */
package com.opera.android.startpage.layout.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.opera.mini.pro.R;

import unnamed.AlternateUrlListener;
import unnamed.AppContext;
import unnamed.BinderCallbackPair;
import unnamed.EventBus;
import unnamed.KeyValue;

/**
 * The language switch of the top news category: its icon shows the edition's language, a tap
 * (while the category is selected) offers the editions of languageManager.
 */
public class NewsCategoryLangView extends LinearLayout implements View.OnClickListener {
    public AlternateUrlListener languageManager;
    public KeyValue keyValue;
    public ImageView iconView;

    public NewsCategoryLangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.news_category_lang_icon);
    }

    @Override
    public void onClick(View v) {
        // A click does nothing without a manager, while a popup is marked as showing, or with
        // fewer than two editions, since a single one leaves nothing to switch to.
        if (languageManager == null || languageManager.popupShowing || languageManager.items.size() < 2) {
            return;
        }
        EventBus.dispatchEvent(new NewsLanguageSwitchButtonClickedEvent());
        PopupMenu popup = new PopupMenu(getContext(), this);
        for (int i = 0; i < languageManager.items.size(); i++) {
            // The item id is the list index, which the click listener uses to find the entry
            // again; the third item, for example, gets id 2.
            popup.getMenu().add(0, i, i, languageManager.items.get(i).first);
        }
        popup.setOnMenuItemClickListener(item -> {
            BinderCallbackPair<String, KeyValue> entry = languageManager.items.get(item.getItemId());
            AppContext.getNewsFacade().getListenerHub().saveLanguageRegion(entry.second);
            EventBus.dispatchEvent(new NewsLanguageSwitchEvent(entry.second.language));
            return true;
        });
        popup.setOnDismissListener(menu -> EventBus.dispatchEvent(new LanguageSwitchPopupDismissEvent()));
        // The flag is set before show, so a quick second tap stops at the guard above.
        languageManager.popupShowing = true;
        popup.show();
        EventBus.dispatchEvent(new NewsLanguageSwitchPopupOpenedEvent());
    }
}
