/*
 * A popup that shows share targets in a four-column grid. createSharePopupSpec returns a spec for
 * the dialog_share layout, whose onInflated callback binds a ShareAdapter over the given items.
 * Choosing an item reports it to the ShareListener and then dismisses the popup; the cancel view
 * just dismisses it.
 */
package com.opera.android.news.social.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.List;

import unnamed.BasePopup;
import unnamed.SlideInPopup;
import unnamed.ShareAdapter;
import unnamed.ShareItem;

public class SharePopup extends BasePopup {

    public interface ShareListener {
        void onShare(ShareItem share);
    }

    public RecyclerView shareList;

    public SharePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * shareList is set in onFinishInflate, so that must already have run.
     */
    public static void bindAdapter(SharePopup layout, List<ShareItem> shares, ShareListener listener) {
        ShareAdapter adapter = new ShareAdapter(shares);
        // The listener hears the choice before the popup is dismissed.
        adapter.listener = (share) -> {
            listener.onShare(share);
            layout.dismiss();
        };
        layout.shareList.setAdapter(adapter);
    }

    public static BasePopup.Spec createSharePopupSpec(List<ShareItem> shares, ShareListener listener) {
        return new BasePopup.Spec(R.layout.dialog_share, new BasePopup.Spec.Callback() {
            // Nothing is bound yet when the spec is discarded, so there is nothing to undo.
            @Override
            public void onDiscarded() {
            }

            @Override
            public void onInflated(SlideInPopup layout) {
                // The cast requires the root of the inflated dialog_share layout to be a
                // SharePopup.
                SharePopup.bindAdapter((SharePopup) layout, shares, listener);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        shareList = findViewById(R.id.container_share);
        shareList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        findViewById(R.id.tv_cancel).setOnClickListener((v) -> dismiss());
    }
}
