package com.opera.android.downloads.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractFile;
import unnamed.AppContext;
import unnamed.ArticleCollection;
import unnamed.BaseFragment;
import unnamed.DownloadEntry;
import unnamed.DownloadItem;
import unnamed.DownloadUtils;
import unnamed.EventBus;
import unnamed.MediaDownloadItem;
import unnamed.PreferenceStore2;

/**
 * Lists the media files found on the current page and starts their downloads. Whether the higher
 * quality source of a link is taken is a stored choice that the list's check box toggles.
 */
public class MediaDownloadsFragment extends BaseFragment {
    public static final String PREFS = "media_downloads";
    public static final String KEY_HIGH_QUALITY = "high_quality";

    /**
     * What can be done with one entry of the list; DownloadsActionHandler runs them by ordinal.
     */
    public enum MenuOption {
        DOWNLOAD_NOW,
        DOWNLOAD_ON_WIFI,
        REMOVE
    }

    /**
     * Plays one entry; the fragment's bottom sheet stays set while it plays.
     */
    public static class PlayAction {
        public final MediaDownloadsFragment fragment;
        public final DownloadItem download;

        public PlayAction(MediaDownloadsFragment fragment, DownloadItem download) {
            this.fragment = fragment;
            this.download = download;
        }
    }

    public final ArticleCollection.Hook hook;
    public final List<MediaDownloadItem> items;
    public final boolean isPrivate;
    public final Browser.RenderProfile renderProfile;
    public final String pageUrl;
    public View bottomSheet;

    public MediaDownloadsFragment(ArticleCollection.Hook hook, List<MediaDownloadItem> items, boolean isPrivate,
                                  Browser.RenderProfile renderProfile, String pageUrl) {
        this.hook = hook;
        this.items = new ArrayList<>(items);
        this.isPrivate = isPrivate;
        this.renderProfile = renderProfile;
        this.pageUrl = pageUrl;
    }

    public static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True when the user turned the high quality choice off; links then download their first
     * source.
     */
    public static boolean isLowQualityPreferred() {
        return !prefs().getBoolean(KEY_HIGH_QUALITY, true);
    }

    public static void setHighQuality(Browser.RenderProfile renderProfile, boolean highQuality) {
        prefs().edit().putBoolean(KEY_HIGH_QUALITY, highQuality).apply();
        EventBus.post(new MediaDownloadStats$HighQualityToggledEvent(renderProfile, highQuality));
    }

    public static MediaDownloadsFragment show(ArticleCollection.Hook hook, List<MediaDownloadItem> items,
                                              boolean isPrivate, Browser.RenderProfile renderProfile,
                                              String pageUrl) {
        MediaDownloadsFragment fragment = new MediaDownloadsFragment(hook, items, isPrivate, renderProfile, pageUrl);
        EventBus.post(ShowFragmentOperation.of(fragment).build());
        return fragment;
    }

    /**
     * Adds the download to the download manager; a download that is not started now waits for
     * Wi-Fi.
     */
    public static void startDownloadNow(MediaDownloadsFragment fragment, DownloadItem download, boolean now) {
        download.setWifiOnly(!now);
        AppContext.getDownloadManager().addDownload(download, true, null);
        EventBus.post(new MediaDownloadStats$DownloadStartedEvent(fragment.renderProfile));
    }

    /**
     * The download for one entry, named from its url and mime type, in the downloads folder.
     */
    public final DownloadItem createDownload(MediaDownloadItem item) {
        String name = DownloadUtils.getFileNameFromHeader(null, item.url, item.mimeType);
        AbstractFile dir = PreferenceStore2.getSettings().getDownloadsLocation();
        // A plain download of the media url (DownloadItem itself is abstract).
        return new DownloadEntry(item.url, name, null, false, null, 0L, item.mimeType,
                AbstractFile.child(dir, name), null);
    }

    @Override
    public boolean isReady() {
        return isAdded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_downloads_fragment, container, false);
        CheckBox highQuality = root.findViewById(R.id.media_downloads_high_quality);
        highQuality.setChecked(!isLowQualityPreferred());
        highQuality.setOnCheckedChangeListener((button, checked) -> setHighQuality(renderProfile, checked));
        LinearLayout list = root.findViewById(R.id.media_downloads_list);
        for (MediaDownloadItem item : items) {
            TextView row = (TextView) inflater.inflate(R.layout.media_downloads_item, list, false);
            String size = item.size < 0 ? "" : " (" + Formatter.formatShortFileSize(inflater.getContext(), item.size) + ")";
            row.setText(item.title + size);
            row.setOnClickListener(v -> startDownloadNow(this, createDownload(item), true));
            list.addView(row);
        }
        return root;
    }
}
