/*
 * Base for the favourites store. It holds listeners, thumbnail bookkeeping and a SuggestionStore,
 * and it searches folder trees recursively. findFirst and findAll walk a FavoriteContainer depth
 * first, descending into folders and testing only leaf items against a Filter. The lookup methods
 * build filters from a URL, key or path and start from speedDialFolder or savedPagesRoot. Native
 * code calls the static thumbnail hooks, which act on the instance from getInstance and count
 * requests in flight. Subclasses supply the storage changes: add, replace, insert and reload.
 */
package com.opera.android.favorites;

import android.text.TextUtils;

import com.opera.android.UsedByNative;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContext;
import unnamed.FavoriteContainer;
import unnamed.FavoriteItem;
import unnamed.SavedPageHolder;
import unnamed.NativeFolderFavorite;
import unnamed.PageSource;
import unnamed.SuggestionStore;
import unnamed.UrlUtils;

/**
 * Many methods here cast this to SavedPageHolder, so they work only on that subclass.
 */
public abstract class FavoriteManager {
    public final int thumbnailSize;
    public final List<Listener> listeners = new ArrayList<Listener>();
    public final SuggestionStore<FavoriteItem> favorites = new SuggestionStore<FavoriteItem>();

    public File directory;
    public final HashSet<ThumbnailListener> thumbnailListeners = new HashSet<>();
    /**
     * Number of native thumbnail requests in flight; thumbnailRequestFinished keeps it from going
     * below zero.
     */
    public int thumbnailRequests;
    public boolean loaded = false;

    public FavoriteManager(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public static FavoriteManager getInstance() {
        return AppContext.getFavoriteManager();
    }

    /**
     * Exact, case-sensitive string comparison; a null item gives false.
     */
    public static boolean isCricket(FavoriteItem cricket) {
        return cricket != null && "browser://hub/cricket".equals(cricket.getUrl());
    }

    public static boolean hasId(long id, FavoriteItem cricket) {
        return cricket.getId() == id;
    }

    /**
     * An empty or null URL never matches, and a PageSource is excluded even when its URL matches.
     */
    public static boolean matchesUrl(String url, FavoriteItem cricket) {
        return (!TextUtils.isEmpty(url) && UrlUtils.urlsMatch(url, cricket.getUrl()))
                && !(cricket instanceof PageSource);
    }

    /**
     * Only items that have a URL take part; the hosts are compared by UrlUtils.sameHostNoWww.
     */
    public static boolean matchesUrlPrefix(String url, FavoriteItem cricket) {
        return cricket.hasUrl() && UrlUtils.sameHostNoWww(url, cricket.getUrl());
    }

    /**
     * Case-insensitive prefix test that uses the default-locale lowercase. An empty title never
     * matches, while an empty text matches any non-empty title.
     */
    public static boolean titleStartsWith(FavoriteItem cricket, String text) {
        String title = cricket.getTitle();
        return !TextUtils.isEmpty(title) && title.toLowerCase().startsWith(text.toLowerCase());
    }

    public static native void setupDelegates(String str);

    @UsedByNative
    public static void thumbnailRequestStarted() {
        FavoriteManager manager = getInstance();
        // The count is raised before listeners run, so they see the new value. Iterating over a
        // copy of the set lets a listener add or remove listeners during its callback.
        manager.thumbnailRequests++;
        if (!manager.thumbnailListeners.isEmpty()) {
            Iterator it = new ArrayList<>(manager.thumbnailListeners).iterator();
            while (it.hasNext()) {
                ((ThumbnailListener) it.next()).onThumbnailRequestStarted();
            }
        }
    }

    @UsedByNative
    public static void thumbnailRequestFinished() {
        FavoriteManager manager = getInstance();
        // An unmatched finish leaves the count at 0 instead of making it negative.
        if (manager.thumbnailRequests <= 0) {
            manager.thumbnailRequests = 0;
        } else {
            manager.thumbnailRequests--;
        }
    }

    public FavoriteItem findByUrl(String url) {
        // Returns the first match in depth-first order under the speed dial folder, or null.
        return findFirst(favorite -> matchesUrl(url, favorite), ((SavedPageHolder) this).speedDialFolder);
    }

    public PageSource findByKey(String key) {
        NativeFolderFavorite savedPagesRoot = ((SavedPageHolder) this).savedPagesRoot;
        if (savedPagesRoot == null) {
            return null;
        }
        // Saved pages are looked up by key with equals; non-PageSource items never match, and a
        // missing root gives null.
        return (PageSource) findFirst(cricket -> {
            if (cricket instanceof PageSource) {
                return ((PageSource) cricket).getKey().equals(key);
            }
            return false;
        }, savedPagesRoot);
    }

    /**
     * The saved page stored at path; a file url is taken by its path. Null when none matches.
     */
    public PageSource findPage(String path) {
        NativeFolderFavorite savedPagesRoot = ((SavedPageHolder) this).savedPagesRoot;
        if (savedPagesRoot == null) {
            return null;
        }
        String filePath = path.startsWith("file://") ? path.substring(7) : path;
        return (PageSource) findFirst(cricket -> cricket instanceof PageSource
                && filePath.equals(((PageSource) cricket).getFilePath()), savedPagesRoot);
    }

    public abstract void addFavorite(FavoriteItem favoriteItem, FavoriteContainer favoriteContainer);

    public abstract void replaceFavorite(FavoriteItem itemToRemove, FavoriteItem itemToAdd);

    public abstract void insertAt(FavoriteItem favoriteItem, FavoriteContainer favoriteContainer, int i);

    public abstract void insertFavorite(String str, String str2, String str3);

    public abstract int getPosition(FavoriteItem favoriteItem);

    /** How often the favourite has been opened; 0 for one never opened. */
    public abstract int getActivationCount(FavoriteItem favoriteItem);

    public List<FavoriteItem> getFavorites(int limit) {
        // The returned list cannot be modified by callers.
        return Collections.unmodifiableList(collectVisible(((SavedPageHolder) this).speedDialFolder, limit));
    }

    /**
     * Flattens folders depth first and passes the remaining budget into each recursion, so the
     * result never exceeds limit. With limit 3 and [A, F[B, C, D], E], A is added, F is searched
     * with budget 2 and gives B and C, and E is never reached. A limit of 0 or less gives an empty
     * list.
     */
    public final List<FavoriteItem> collectVisible(FavoriteContainer folder, int limit) {
        List<FavoriteItem> result = new ArrayList<FavoriteItem>();
        for (int i = 0; i < folder.size() && result.size() < limit; i++) {
            FavoriteItem item = folder.get(i);
            if (item.isFolder()) {
                result.addAll(collectVisible((FavoriteContainer) item, limit - result.size()));
            } else {
                result.add(item);
            }
        }
        return result;
    }

    public String getPath() {
        // directory must be set before this or isFileUrl is called.
        return this.directory.getPath();
    }

    public PageSource findById(long id) {
        FavoriteContainer favoriteContainer = ((SavedPageHolder) this).savedPagesRoot;
        if (favoriteContainer != null) {
            // A direct lookup in the root's childrenById with null as the default; a missing root
            // or id gives null.
            return (PageSource) favoriteContainer.childrenById.get(id, null);
        }
        return null;
    }

    public boolean isFileUrl(String url) {
        return url.startsWith("file://" + getPath());
    }

    public final FavoriteItem findFirst(Filter filter, FavoriteContainer folder) {
        // A folder is never returned itself. Its subtree is searched in place, and the first hit
        // anywhere ends the walk.
        for (int i = 0; i != folder.size(); i++) {
            FavoriteItem x = folder.get(i).isFolder()
                    ? findFirst(filter, (FavoriteContainer) folder.get(i))
                    : (!filter.matches(folder.get(i))) ? null : folder.get(i);

            if (x != null) {
                return x;
            }
        }
        return null;
    }

    public final List<FavoriteItem> findAll(Filter filter, FavoriteContainer folder) {
        List<FavoriteItem> result = new ArrayList<FavoriteItem>();
        // Same depth-first walk as findFirst, but every matching leaf is collected in tree order.
        for (int i = 0; i != folder.size(); i++) {
            if (folder.get(i).isFolder()) {
                result.addAll(findAll(filter, (FavoriteContainer) folder.get(i)));
            } else if (filter.matches(folder.get(i))) {
                result.add(folder.get(i));
            }
        }
        return result;
    }

    public static class HostFilter implements Filter {
        public final String host;
        public final boolean allowPageSources;

        public HostFilter(String host, boolean allowPageSources) {
            // The host is lowercased once here and compared exactly against each item's lowercased
            // host name.
            this.host = host.toLowerCase();
            this.allowPageSources = allowPageSources;
        }

        @Override
        public boolean matches(FavoriteItem favorite) {
            // Saved pages are rejected unless allowPageSources was set.
            if (!allowPageSources && (favorite instanceof PageSource)) {
                return false;
            }
            if (host.endsWith("redirector.example")) {
                return false;
            }
            return UrlUtils.getHostName(favorite.getUrl()).toLowerCase().equals(host);
        }
    }

    public abstract void reload();

    public interface ThumbnailListener {
        void onThumbnailRequestStarted();
    }

    public interface Listener {
        void onFavoriteAdded(FavoriteItem favoriteItem);

        void onFavoriteMoved(FavoriteItem favoriteItem, long j, int i, long j2, int i2);

        void onFavoriteRemoved(FavoriteItem favoriteItem);

        void onFavoriteUpdated(FavoriteItem favoriteItem);
    }

    public static class PrefixFilter implements Filter {
        public final String prefix;

        public PrefixFilter(String prefix) {
            this.prefix = prefix.toLowerCase();
        }

        @Override
        public boolean matches(FavoriteItem favorite) {
            // Saved pages never match; each later check tests the lowercased URL against the
            // prefix and stops at the first success.
            if (favorite instanceof PageSource) {
                return false;
            }
            String url = favorite.getUrl().toLowerCase();
            // A prefix that begins with a known scheme is compared against the full URL.
            if (UrlUtils.startsWithKnownScheme(prefix) && url.startsWith(prefix)) {
                return true;
            }
            // A prefix that begins with "www" is compared against the URL as returned by
            // stripSchemeRemainder.
            if (prefix.startsWith("www") && UrlUtils.stripSchemeRemainder(url).startsWith(prefix)) {
                return true;
            }
            // Otherwise the URL as returned by stripWwwAndScheme is compared, provided it is not
            // empty.
            String nonWww = UrlUtils.stripWwwAndScheme(url);
            if (!TextUtils.isEmpty(nonWww) && nonWww.startsWith(prefix)) {
                return true;
            }
            // Prefixes of three or more characters may also match the start of any path segment
            // except the first one returned by splitPathSegments.
            if (prefix.length() >= 3) {
                String[] segments = UrlUtils.splitPathSegments(url);
                for (int i = 1; i < segments.length; i++) {
                    if (segments[i].startsWith(this.prefix)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public interface Filter {
        boolean matches(FavoriteItem favoriteItem);
    }
}
