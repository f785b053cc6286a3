/*
 * Dialog for editing a favorite's title and URL. onCreate finds the favorite by the favorite-id
 * argument. onCreateView fills both fields and decides whether the URL may be edited, and a shared
 * text watcher re-checks the input on every change to enable or disable the done button. The done
 * button, throttled to 300 ms, saves only when the input is valid and then closes the dialog. The
 * URL methods read urlInfo and urlField, which are set in onCreateView, so they must not run
 * before the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.NativeFavorite;
import com.opera.android.utilities.GURL;
import com.opera.mini.pro.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FavoriteEditFragment
        extends BaseDialogFragment
        implements ActivityCallbacks {

    public final FavoriteManager favoriteManager =
            AppContext.getFavoriteManager();

    public static final Pattern OPERA_URL_PATTERN =
            Pattern.compile("(opera:/*[^/]+)/?");

    public LocalFavoriteItem favorite;

    public EditText titleField;

    public EditText urlField;

    /**
     * Address built from the favorite's stored URL in onCreateView; canEditUrl reads its scheme
     * and saveFavorite passes it to URL resolution.
     */
    public AddressInfo urlInfo;

    public final TextWatcher textWatcher =
            new TextChangeWatcher();

    public FavoriteEditFragment() {
        super(
                R.layout.dialog_fragment_container,
                R.string.favorites_edit_fragment_title_edit_favorite
        );
        this.titleHolder.iconResource = 0;
        this.titleHolder.showCloseArrow = true;
        this.titleHolder.setMode(
                R.string.glyph_actionbar_done,
                new DebouncedClickListener(300) {
                    @Override
                    public void onThrottledClick(View view) {
                        if (FavoriteEditFragment.saveFavorite(FavoriteEditFragment.this)) {
                            FavoriteEditFragment.this.close();
                        }

                    }
                }
        );
    }

    public static void updateSaveButton(FavoriteEditFragment f) {
        f.titleHolder.getModeView().setEnabled(f.isInputValid());
    }

    /**
     * Returns false and changes nothing when the input is invalid. Otherwise it writes the title
     * and, if editable, the resolved URL, each only when it differs from the stored value, and
     * returns true.
     */
    public static boolean saveFavorite(FavoriteEditFragment f) {
        boolean isSaved = false;
        if (f.isInputValid()) {
            isSaved = true;
            String title = f.titleField.getText().toString();
            if (!TextUtils.equals(title, f.favorite.getTitle())) {
                f.favorite.setTitle(title);
            }
            if (f.canEditUrl()) {
                GURL newUrl = NotificationHelper.resolveUrl(f.urlField.getText().toString(), f.urlInfo);
                if (!TextUtils.equals(newUrl.toString(), f.favorite.getUrl())) {
                    NativeFavorite
                            .nativeSetUrl(f.favorite.favorite.nativeHandle,
                                    newUrl);
                }
            }
        }
        return isSaved;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument reads as 0, and favorite is then left unset.
        long param = getArguments().getLong("favorite-id", 0L);
        if (param != 0L) {
            SavedPageHolder holder = (SavedPageHolder) this.favoriteManager;
            // Searches the speed dial folder first and falls back to the saved pages root, which
            // may be null.
            FavoriteItem found = holder
                    .findFirst(
                            (speedDial) -> FavoriteManager.hasId(param, speedDial),
                            holder.speedDialFolder
                    );
            if (found == null) {
                NativeFolderFavorite savedPagesRoot = holder.savedPagesRoot;
                if (savedPagesRoot != null) {
                    found = savedPagesRoot.findById(param);
                }
            }
            this.favorite = (LocalFavoriteItem) found;
        }
    }

    /**
     * Saved pages never allow URL edits. Other favorites do, except that an opera scheme is
     * editable only while ProxyPresets.enabled is set.
     */
    public final boolean canEditUrl() {
        return !(this.favorite instanceof PageSource) &&
                (!"opera".equals(UrlUtils.getScheme(this.urlInfo.value)) ||
                        ProxyPresets.enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =
                super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.favorite_edit, this.container);
        this.titleField =
                this.container.findViewById(R.id.favorite_title);
        this.titleField.setText(this.favorite.getTitle());
        this.titleField.addTextChangedListener(this.textWatcher);
        this.titleField.setHint(R.string.favorites_title_hint);
        GURL g = new GURL(this.favorite.getUrl());
        // A parseable URL is matched against search engines to build urlInfo; an unparseable one
        // is kept as its raw text.
        if (g.isValid()) {
            this.urlInfo = NotificationHelper.findSearchEngineMatch(g);
        } else {
            this.urlInfo = new AddressInfo(this.favorite.getUrl());
        }
        this.urlField =
                this.container.findViewById(R.id.favorite_url);
        String url = this.urlInfo.value;
        // Internal opera: pages are shown without their path unless they can be edited
        if ("opera".equals(UrlUtils.getScheme(url)) && !ProxyPresets.enabled) {
            Matcher m = OPERA_URL_PATTERN.matcher(url);
            if (m.find()) {
                url = m.group(1);
            }
        }
        this.urlField.setText(url);
        this.urlField.setEnabled(this.canEditUrl());
        this.urlField.addTextChangedListener(this.textWatcher);
        this.urlField.setHint(R.string.favorites_url_hint);
        if (this.favorite instanceof PageSource) {
            this.setTitleText(R.string.favorites_edit_fragment_title_edit_saved_page);
        }
        return v;
    }

    public final boolean isInputValid() {
        String inputUrl = this.urlField.getText().toString();
        boolean isValid = !TextUtils.isEmpty(inputUrl);
        if (isValid && this.canEditUrl() && !new GURL(inputUrl).isValid()) {
            String scheme = UrlUtils.getScheme(inputUrl);
            if (!TextUtils.isEmpty(scheme)) {
                return false;
            }
            String urlWithScheme = StringUtils.concat("http://", inputUrl);
            return new GURL(urlWithScheme).isValid();
        }
        return isValid;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        // Sets the done button's initial state before any text change has fired the watcher.
        this.titleHolder.getModeView().setEnabled(this.isInputValid());
    }

    public class TextChangeWatcher
            implements TextWatcher {
        public TextChangeWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit of either field, so the done button follows validity.
            FavoriteEditFragment.updateSaveButton(FavoriteEditFragment.this);
        }
    }
}
