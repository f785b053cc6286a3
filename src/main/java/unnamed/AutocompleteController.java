/*
 * Connects an AutoCompleteManager to a UrlField to show inline completions. The constructor
 * registers a CompletionProvider unless the stored filter mode is NONE. onTextChanged feeds typed
 * text to the manager and drops a suggestion that no longer fits. The manager calls back into
 * onCompletion, which appends the rest of a matching title to the field. The current suggestion is
 * shared by onCompletion, removeSuggestion and onTextChanged and mirrored into the listener, which
 * the code casts to OmniBar.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.opera.android.OmniBar;
import com.opera.android.UrlField;
import com.opera.android.favorites.FavoriteManager;

public final class AutocompleteController implements AutoCompleteManager.CompletionCallback {
    public final Context context;
    public final DispatcherProvider schedulerProvider;
    public final AutocompleteListener listener;

    /**
     * Base text seen by the previous onTextChanged call; a stale suggestion is only rechecked when
     * the base text differs from it.
     */
    public CharSequence lastInput;
    public AutoCompleteManager completionSource;
    public final UrlField urlField;
    /**
     * Suggestion currently shown inline, or null; it is set only in onCompletion and cleared only
     * in removeSuggestion.
     */
    public PendingNavigation suggestion;

    public AutocompleteController(Context context, DispatcherProvider schedulerProvider, UrlField urlField,
                           AutocompleteListener listener) {
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.urlField = urlField;
        this.listener = listener;
        completionSource = new AutoCompleteManager(AppContext.getDispatcherProvider(), this);

        MiniSettingsChannel.Settings2 data = (MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue();
        // the autocomplete mode is kept in bits 17-18 of the settings flags
        int modeValue = (data.bufferSize & 393216) >>> 17;
        // The masked value is compared against each FilterMode's value; if none is equal, the loop
        // leaves mode null and ALL is used.
        MiniSettingsChannel.FilterMode mode = null;
        for (MiniSettingsChannel.FilterMode candidate : MiniSettingsChannel.FilterMode.values()) {
            if (modeValue == candidate.value) {
                mode = candidate;
                break;
            }
        }
        if (mode == null) {
            mode = MiniSettingsChannel.FilterMode.ALL;
        }

        // With NONE no provider is registered, so this controller's manager has no source of
        // completions.
        if (mode != MiniSettingsChannel.FilterMode.NONE) {
            FavoriteManager fm = AppContext.getFavoriteManager();
            CompletionProvider cp = new CompletionProvider(context, fm, schedulerProvider, mode,
                    urlField.getHighlightColor(), ViewUtils.dpToPx(24.0F, context.getResources()));
            completionSource.register(cp);
        }
    }

    @Override
    public void onCompletion(String prefix, PendingNavigation match) {
        // Checked again here because the field's input state can change between emitInput and this
        // callback.
        if (!isSuggestionAllowed(urlField)) {
            return;
        }
        String input = urlField.getBaseText().toString();
        if (match != null && match.isTitleMatch(input)) {
            // Removing the old suggestion deletes its text from the field, so the base text is
            // read again before it is used as the prefix length.
            removeSuggestion(urlField);
            input = urlField.getBaseText().toString();
            if (!match.isUrlAllowed(urlField.getFullText().toString())) {
                // Only the title's tail after the typed length is appended; for example, input
                // "ope" with title "opera" appends "ra".
                urlField.appendCompletion(input, match.getTitle().subSequence(input.length(), match.getTitle().length()));
                suggestion = match;
                OmniBar omniBar = (OmniBar) listener;
                omniBar.pendingNavigation = match;
                omniBar.scheduleUpdate();
            }
        }
    }

    public final void removeSuggestion(UrlField field) {
        if (suggestion != null) {
            PendingNavigation.PendingNavigationState spans = suggestion.getCallback();
            if (spans != null) {
                // Both positions are negative when the span is not attached to the text, and then
                // only the span removal runs.
                int start = field.getText().getSpanStart(spans);
                int end = field.getText().getSpanEnd(spans);
                if (start >= 0 && end >= 0) {
                    field.getText().delete(start, end);
                }
                field.getText().removeSpan(spans);
            }
            suggestion = null;
            OmniBar omniBar = (OmniBar) listener;
            omniBar.pendingNavigation = null;
            omniBar.scheduleUpdate();
        }
    }

    public final void onTextChanged(UrlField urlField, final CharSequence s) {
        // While composing, the base text excludes the inline completion; the full text, completion
        // included, is used to test whether the suggestion still applies.
        CharSequence input = urlField.isComposing()?urlField.getBaseText():s;
        String baseInput = input.toString();
        String path = urlField.isComposing()?urlField.getFullText().toString():baseInput;

        if (isSuggestionAllowed(urlField))
            completionSource.emitInput(s.toString());

        if (!Checks.equal(lastInput, baseInput)) {
            PendingNavigation navs = suggestion;
            // A suggestion is kept only while isUrlAllowed accepts the current full text.
            if (navs != null && !navs.isUrlAllowed(path)) {
                removeSuggestion(urlField);
            }

            lastInput = baseInput;
        }
    }

    public final boolean isSuggestionAllowed(UrlField urlField) {
        boolean matches = false;
        if (urlField.inputDelegate != null) {
            InputDelegateImpl inputDelegateImpl = (InputDelegateImpl) urlField.inputDelegate;
            if (inputDelegateImpl.mode == 0 && inputDelegateImpl.composing && inputDelegateImpl.input.isActive()) {
                // A missing setting is read as null and treated as an empty name, so no input
                // method is excluded.
                String inputMethod = Settings.Secure.getString(((UrlField) inputDelegateImpl.view).getContext().getContentResolver(), "default_input_method");
                if (inputMethod == null) {
                    inputMethod = "";
                }
                // these input methods get no inline completion
                if (!inputMethod.contains(".iqqi") && !inputMethod.contains("omronsoft") && !inputMethod.contains(".iwnn")) {
                    matches = InputDelegateImpl.PATTERN.matcher(inputDelegateImpl.input.text.toString()).matches();
                }
            }
        }
        // True only when the delegate is in mode 0, composing and active, the input method is not
        // excluded, the text matches PATTERN, and the field itself is not composing.
        return matches && !urlField.isComposing();
    }

    /**
     * Carries no methods, yet every listener passed in must be an OmniBar, or the casts in
     * onCompletion and removeSuggestion throw.
     */
    public interface AutocompleteListener {

    }
}
