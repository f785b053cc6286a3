/*
 * Elevated sheet showing the available-space label, a StorageBar and a manage button, with
 * contents that fade in as a progress value rises. onFinishInflate binds the child views and shows
 * the manage button only when a storage settings intent can be built. After the first layout it
 * applies progress 0, so the sheet starts collapsed and transparent. applyProgress uses those
 * bindings, so it can run only after inflation.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionRelativeLayout;
import com.opera.mini.pro.R;

import unnamed.DebouncedStorageClickListener;
import unnamed.DownloadUtils;
import unnamed.OneShotLayoutListener;
import androidx.core.view.ViewCompat;
import unnamed.ViewUtils;

public class StorageWarningSheet extends LayoutDirectionRelativeLayout {
    public TextView availableSizeLabel;
    public StorageBar storageBar;
    public View otherContainer;
    public View appContainer;
    public View manageButton;
    public TextView titleLabel;
    public ManageListener listener;

    public StorageWarningSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * At 0 the bar is shifted up by the label's height and the label, containers and button are
     * invisible. At 1 the offset is 0 and everything is fully opaque. For example, 0.5 with a 40px
     * label puts the bar at -20px with alpha 0.5.
     */
    public void applyProgress(float progress) {
        storageBar.setTranslationY(-(1f - progress) * availableSizeLabel.getHeight());
        availableSizeLabel.setAlpha(progress);
        otherContainer.setAlpha(progress);
        appContainer.setAlpha(progress);
        manageButton.setAlpha(progress);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        availableSizeLabel = (TextView) findViewById(R.id.available_size_label);
        storageBar = (StorageBar) findViewById(R.id.storage_bar);
        otherContainer = findViewById(R.id.other_container);
        appContainer = findViewById(R.id.opera_container);
        manageButton = findViewById(R.id.manage_button);
        titleLabel = (TextView) findViewById(R.id.title_label);

        int elevation = getResources().getDimensionPixelSize(R.dimen.slide_in_popup_elevation);
        ViewCompat.setElevation(this, elevation);

        // The button is made visible and given a click listener only when the intent exists;
        // otherwise its visibility stays as inflated.
        if (DownloadUtils.createStorageSettingsIntent() != null) {
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setOnClickListener(new DebouncedStorageClickListener(this));
        }

        // applyProgress reads the label's height, which is known only after layout, so the initial
        // state is applied from a global layout listener.
        ViewUtils.LayoutListener layoutListener = new ViewUtils.LayoutListener() {
            @Override
            public void onLayout() {
                applyProgress(0f);
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(
                new OneShotLayoutListener(layoutListener, this));
    }

    public interface ManageListener extends DownloadsStorageManageSheet.Callback {
        boolean onStorageSheetAction();
    }
}
