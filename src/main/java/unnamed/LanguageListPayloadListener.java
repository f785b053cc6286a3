/*
 * On a payload event for the language-list channel, stores the payload's id and its bytes as
 * Base64 in the localize preferences. Events from other channels are ignored.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

import com.opera.android.bream.DynamicContentManager;

public final class LanguageListPayloadListener {

    @RuntimeMethodAnnotation
    public void onNewPayload(DynamicContentManager.NewPayloadEvent event) {
        if (event.channel != PushChannel.LANG_LIST) {
            return;
        }

        // Clears the cached suggested languages so they no longer reflect the previous payload.
        ByteUtils.suggestedLanguages = null;

        SharedPreferences.Editor editor = MiscUtils.getLocalizePreferences().edit();
        editor.putInt("suggested_languages_channel_version", event.id);

        // For a null payload the data key is written as null, which removes it, while the version
        // is still recorded.
        if (event.payload == null) {
            editor.putString("suggested_languages_data", null);
        } else {
            String encodedData = Base64.encodeToString(event.payload, Base64.NO_PADDING | Base64.NO_WRAP);
            editor.putString("suggested_languages_data", encodedData);
        }
        editor.apply();
    }
}
