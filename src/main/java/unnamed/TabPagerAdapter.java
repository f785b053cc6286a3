/*
 * A pager adapter for a tabbed browser of received files, with one page per entry of tabConfigs.
 * getItem builds a ReceivedFilesFragment from the entry at the page position and attaches that
 * entry's callbacks. Those callbacks act on the shared MediaFilesViewModel to hide, restore or
 * re-check items, and then post a refresh. setPrimaryItem remembers the page in front.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.opera.mini.pro.R;

import java.util.concurrent.TimeUnit;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Display settings and callbacks for one tab. The private constructor is reachable from the
     * enclosing adapter, which builds all of them in tabConfigs.
     */
    public static class TabConfig {
        @ColorRes
        public final int colorRes;
        /**
         * A string resource, not a drawable, passed to newInstance as the icon argument after the
         * colour.
         */
        @StringRes
        public final int iconRes;
        @StringRes
        public final int titleRes;
        @StringRes
        public final int emptyTitleRes;
        @DrawableRes
        public final int emptyIconRes;
        public final ReceivedFilesFragment.FileCallbacks listener;
        /**
         * Passed through to the fragment; only the image tab uses 1, and every other tab uses 0.
         */
        public final int mode;

        private TabConfig(@ColorRes int colorRes, @StringRes int iconRes, @StringRes int titleRes,
                          @StringRes int emptyTitleRes, @DrawableRes int emptyIconRes,
                          ReceivedFilesFragment.FileCallbacks listener, int mode) {
            this.colorRes = colorRes;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.emptyTitleRes = emptyTitleRes;
            this.emptyIconRes = emptyIconRes;
            this.listener = listener;
            this.mode = mode;
        }
    }

    /**
     * An inner, non-static class, so every subclass works on the adapter's model. Each handler
     * ignores items that are not UriBackedItem.
     */
    public abstract class TabItemCallbacks implements ReceivedFilesFragment.FileCallbacks {
        @Override
        public void onFileOpened(final MediaEntry item) {
            if (item instanceof UriBackedItem) {
                // Restoring an item (undo) unmarks its URI and posts an update so observers refresh.
                model.hiddenPaths.remove(((UriBackedItem) item).name);
                model.refreshSubject.onNext(MediaFilesViewModel.LOCK);
            }
        }

        @Override
        public void onFileCancelled(final MediaEntry item) {
            if (item instanceof UriBackedItem) {
                UriBackedItem entry = (UriBackedItem) item;
                // Removing an item marks (hides) its URI, drops it from the selection, and then
                // posts an update.
                model.hiddenPaths.add(entry.name);
                model.settings.remove(entry);
                // Posting comes last, so observers reacting to the refresh already see the changed
                // hiddenPaths and settings.
                model.refreshSubject.onNext(MediaFilesViewModel.LOCK);
            }
        }

        @Override
        public void onFileSelected(final MediaEntry item) {
            if (item instanceof UriBackedItem) {
                UriBackedItem entry = (UriBackedItem) item;
                // Removes the item off the main thread, giving up after two seconds.
                Disposable subscription = BidSingle.fromCallable(() -> model.isHiddenItem(entry))
                        .subscribeOn(model.schedulerProvider.io())
                        .observeOn(model.schedulerProvider.main())
                        .timeout(2L, TimeUnit.SECONDS)
                        .subscribe(removed -> model.removeHidden(entry, removed),
                                MediaFilesViewModel::ignoreError);
                // The check runs on the io scheduler, and removeHidden gets its boolean on the
                // main scheduler. A timeout or any other error goes to ignoreError. Keeping the
                // Disposable in model.disposables tracks it with the model's other subscriptions.
                model.disposables.add(subscription);
            }
        }
    }

    /**
     * The Fragment last passed to setPrimaryItem, or null before any page is made primary.
     */
    public Fragment currentFragment;
    public final FilesAdapter.FilesAdapterListener browseListener;
    public final MediaFilesViewModel model;

    public TabPagerAdapter(FragmentManager fragmentManager, FilesAdapter.FilesAdapterListener browseListener,
                           MediaFilesViewModel model) {
        // super must run first, and the tabConfigs initializer runs right after it, before the two
        // assignments below.
        super(fragmentManager);
        this.browseListener = browseListener;
        this.model = model;
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        // Compared by reference, so only a different object replaces currentFragment; the
        // superclass is told on every call.
        if (currentFragment != object) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Nine tabs, indexed by page position. As an instance field initializer this runs after
     * super() but before the constructor body, so the callbacks built here receive an adapter
     * whose browseListener and model are still null; they must not read those fields in their
     * constructors. The PDF tab reuses the document glyph, and every tab shares the same
     * empty-state title and icon.
     */
    public final TabConfig[] tabConfigs = {
            new TabConfig(
                    R.color.black_54,
                    R.string.glyph_tab_recent_icon,
                    R.string.android_nearby_tab_recent,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon,
                    new RecentTabCallbacks(this),
                    0),
            new TabConfig(R.color.downloads_page_audio,
                    R.string.glyph_download_type_audio,
                    R.string.android_nearby_tab_music,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon,
                    new FileTypeTabCallbacks(this, ContentTypes.ContentType.AUDIO), 0),
            new TabConfig(R.color.downloads_page_video,
                    R.string.glyph_download_type_video,
                    R.string.android_nearby_tab_videos,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon,
                    new FileTypeTabCallbacks(this, ContentTypes.ContentType.VIDEO), 0),
            new TabConfig(R.color.downloads_page_apk,
                    R.string.glyph_download_type_apk,
                    R.string.android_nearby_tab_apks,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon, new FileTypeTabCallbacks(this, ContentTypes.ContentType.APK), 0),
            new TabConfig(R.color.downloads_page_image,
                    R.string.glyph_download_type_image,
                    R.string.android_nearby_tab_images,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon, new ImageLiveDataProvider(this), 1),
            new TabConfig(R.color.downloads_page_archive,
                    R.string.glyph_download_type_archive,
                    R.string.android_nearby_tab_archives,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon,
                    new FileTypeTabCallbacks(this, ContentTypes.ContentType.ARCHIVE), 0),
            new TabConfig(R.color.downloads_page_doc,
                    R.string.glyph_download_type_doc,
                    R.string.android_nearby_tab_docs,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon,
                    new FileTypeTabCallbacks(this, ContentTypes.ContentType.DOCUMENT), 0),
            new TabConfig(R.color.downloads_page_pdf,
                    R.string.glyph_download_type_doc,
                    R.string.android_nearby_tab_pdfs,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon,
                    new FileTypeTabCallbacks(this, ContentTypes.ContentType.PDF), 0),
            new TabConfig(R.color.downloads_page_other,
                    R.string.glyph_download_type_unknown,
                    R.string.android_nearby_tab_other,
                    R.string.android_nearby_tab_empty,
                    R.drawable.android_nearby_browse_empty_icon,
                    new FileTypeTabCallbacks(this, ContentTypes.ContentType.NONE), 0)
    };

    @Override
    public Fragment getItem(int position) {
        // Each page lists its tab's files, with the tab's empty state, colour, glyph and mode.
        TabConfig config = tabConfigs[position];
        // tabConfigs[position] throws ArrayIndexOutOfBoundsException unless position is 0 to 8,
        // and getCount keeps the pager within that range.
        ReceivedFilesFragment fragment = ReceivedFilesFragment.newInstance(config.emptyIconRes,
                config.emptyTitleRes, 0, config.colorRes, config.iconRes, config.mode);
        // The listener is set on the fragment only after newInstance returns, so it is absent
        // while newInstance runs.
        fragment.listener = config.listener;
        return fragment;
    }

    @Override
    public int getCount() {
        // The tab count always equals the length of the tab configs array.
        return tabConfigs.length;
    }
}
