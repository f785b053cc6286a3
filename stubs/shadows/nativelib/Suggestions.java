package nativelib;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native suggestion managers: a manager keeps the providers the app adds, asks
 * each of them for a query and hands the query's callback all their answers so far, ordered by
 * score (as each provider answers, unless it is told to wait for all of them). A newer query or a
 * cancel drops the answers still coming for the older one. The bookmarks' and the favorites'
 * native providers look in this stand-in's bookmarks and favorites (Bookmarks, Favorites): an
 * entry matches when its address, without scheme and "www.", or a word of its title starts with
 * the query.
 */
public final class Suggestions {
    /** One manager: its providers in the order they were added, and its current query. */
    static final class Manager {
        final List<NativeSuggestionProvider> providers = new ArrayList<>();
        boolean allowPartial = true;
        int query;
    }

    static long lastManager;
    static final Map<Long, Manager> managers = new HashMap<>();
    static NativeSuggestionManager appManager;

    static NativeSuggestionManager create() {
        managers.put(++lastManager, new Manager());
        return NativeSuggestionManager.create(lastManager);
    }

    /** The app's manager, which its address bar asks (NativeMini.nativeGetSuggestionManager). */
    static NativeSuggestionManager appManager() {
        if (appManager == null) {
            appManager = create();
        }
        return appManager;
    }

    /** A native provider of the pages in the list, as suggestions of the type and score given. */
    static NativeSuggestionProvider provider(Suggestion.SuggestionType type, int score, PageSource pages) {
        return new NativeSuggestionProvider() {
            @Override
            public void query(String query, boolean notifyUser, String locale, NativeSuggestionManager.QueryCallback callback) {
                String typed = strip(query.trim().toLowerCase(Locale.US));
                List<Suggestion> found = new ArrayList<>();
                for (String[] page : typed.isEmpty() ? Collections.<String[]>emptyList() : pages.titlesAndUrls()) {
                    if (strip(page[1].toLowerCase(Locale.US)).startsWith(typed) || (" " + page[0].toLowerCase(Locale.US)).contains(" " + typed)) {
                        found.add(new Suggestion(type, page[0], page[1], score));
                    }
                }
                callback.run(found.toArray(new Suggestion[0]));
            }

            @Override
            public void cancel() {
            }
        };
    }

    /** NativeSyncManager's bookmarks provider: the bookmarks (not folders) of Bookmarks. */
    static NativeSuggestionProvider bookmarksProvider() {
        return provider(Suggestion.SuggestionType.BOOKMARK, 800, () -> {
            List<String[]> pages = new ArrayList<>();
            for (Bookmarks.Node node : Bookmarks.nodes.values()) {
                if (!node.folder && node.url != null) {
                    pages.add(new String[] {node.title, node.url});
                }
            }
            return pages;
        });
    }

    /** NativeSyncManager's favorites provider: the favorites (not folders or saved pages) of Favorites. */
    static NativeSuggestionProvider favoritesProvider() {
        return provider(Suggestion.SuggestionType.FAVORITE, 850, () -> {
            List<String[]> pages = new ArrayList<>();
            for (Favorites.Node node : Favorites.nodes.values()) {
                if (node.kind == Favorites.FAVORITE && node.url != null) {
                    pages.add(new String[] {node.title, node.url});
                }
            }
            return pages;
        });
    }

    /** The titles and addresses of a store's pages. */
    interface PageSource {
        List<String[]> titlesAndUrls();
    }

    static String strip(String url) {
        return url.replaceFirst("^[a-z]+://", "").replaceFirst("^www\\.", "");
    }

    @Implements(NativeSuggestionManager.class)
    public static class ShadowNativeSuggestionManager {
        @Implementation
        protected static void nativeAddProvider(long pointer, NativeSuggestionProvider provider, String name) {
            managers.get(pointer).providers.add(provider);
        }

        @Implementation
        protected static void nativeSetAllowPartialResult(long pointer, boolean allowPartial) {
            managers.get(pointer).allowPartial = allowPartial;
        }

        @Implementation
        protected static void nativeQuery(long pointer, String query, boolean notifyUser,
                NativeSuggestionManager.QueryCallback callback) {
            Manager manager = managers.get(pointer);
            int current = ++manager.query;
            List<NativeSuggestionProvider> providers = new ArrayList<>(manager.providers);
            Suggestion[][] answers = new Suggestion[providers.size()][];
            for (int i = 0; i < providers.size(); i++) {
                int provider = i;
                providers.get(i).query(query, notifyUser, Locale.getDefault().toString(), results -> {
                    if (current != manager.query) {
                        return;
                    }
                    answers[provider] = results;
                    if (manager.allowPartial || !Arrays.asList(answers).contains(null)) {
                        List<Suggestion> all = new ArrayList<>();
                        for (Suggestion[] answer : answers) {
                            if (answer != null) {
                                all.addAll(Arrays.asList(answer));
                            }
                        }
                        Collections.sort(all);
                        callback.run(all.toArray(new Suggestion[0]));
                    }
                });
            }
        }

        @Implementation
        protected static void nativeCancel(long pointer) {
            Manager manager = managers.get(pointer);
            manager.query++;
            for (NativeSuggestionProvider provider : manager.providers) {
                provider.cancel();
            }
        }

        @Implementation
        protected static void nativeDestroy(long pointer) {
            managers.remove(pointer);
        }
    }
}
