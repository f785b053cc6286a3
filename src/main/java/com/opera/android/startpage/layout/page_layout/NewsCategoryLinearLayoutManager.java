package com.opera.android.startpage.layout.page_layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical layout manager of a start page category's feed list.
 */
public class NewsCategoryLinearLayoutManager extends LinearLayoutManager {

    public NewsCategoryLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }
}
