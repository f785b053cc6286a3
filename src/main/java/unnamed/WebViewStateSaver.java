/*
 * Writes a navigation history in the byte format that Chromium WebView keeps under
 * WEBVIEW_CHROMIUM_STATE, and splits such a saved blob back into one payload per entry. The first
 * save probes which known format version the running WebView accepts: it restores a one-entry
 * history in a throwaway WebView, trying the newest version first. The accepted version is cached
 * in cachedVersion and then decides which optional fields are written and read. All byte work goes
 * through native Pickle handles, which each method destroys when done.
 */
package unnamed;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.opera.android.browser.webview.state.Pickle;

/**
 * State saver implementation for Chromium WebView. This class encodes a given navigation history into the
 * state bundle format of Chromium WebView, and decodes a saved state back into per-entry payloads.
 */
public class WebViewStateSaver implements StateSaver {
    // Known pickle format versions, oldest first.
    public static final int[] VERSIONS = new int[]{
        20121126,
        20130814,
        20151204,
    };
    /**
     * -1 means not yet probed, 0 means probed with no version accepted, and any other value is the
     * accepted version.
     */
    public int cachedVersion = -1;

    public WebViewStateSaver() {
        // do nothing
    }

    @Override
    public Bundle saveState(NavigationHistory history) {
        if (cachedVersion == -1) {
            // Set to 0 before probing so a failed probe is remembered and not repeated on later
            // saves.
            cachedVersion = 0;
            // First time: find the latest version this WebView accepts.
            WebView chromeWebView = new WebView(AppContext.context);
            MutableNavigationHistory dummyHistory = new MutableNavigationHistory(0);
            // One placeholder entry is enough: a non-empty list back from restoreState shows the
            // version was understood.
            HistoryEntryData dummyEntry = new HistoryEntryData(-1, "", "", null, true);
            dummyHistory.items.add(dummyEntry);

            // Walks VERSIONS from its end, so the newest accepted version wins; e.g. if only the
            // two oldest restore, 20130814 is cached.
            for (int i = VERSIONS.length - 1; i >= 0; --i) {
                int version = VERSIONS[i];
                WebBackForwardList backForwardList = chromeWebView.restoreState(encodeState(dummyHistory, version));
                if (backForwardList != null && backForwardList.getSize() > 0) {
                    // This version works!
                    cachedVersion = version;
                    break;
                }
            }
            // The probe WebView is destroyed whether or not a version matched.
            chromeWebView.destroy();
        }

        // No known version is supported.
        if (cachedVersion == 0) {
            return null;
        }

        return encodeState(history, cachedVersion);
    }

    @Override
    public void decodeState(Bundle state, int index, byte[][] encodedData) {

        // With no blob under the key there is nothing to decode, and encodedData is left
        // unchanged.
        byte[] data = state.getByteArray("WEBVIEW_CHROMIUM_STATE");
        if (data == null) {
            return;
        }

        // Without an earlier save on this instance, the version is probed first.
        if (cachedVersion == -1) {
            // Probing through saveState with an empty history fills cachedVersion; if it ends at
            // 0, neither optional field below is read.
            saveState(new MutableNavigationHistory(0));
        }

        Pickle input = new Pickle(data);
        long iterator = Pickle.nativeIteratorInit(input.mNativeToken);
        Pickle.nativeIteratorSkipUInt32(iterator); // version: uint32
        Pickle.nativeIteratorSkipInt(iterator); // size: int32
        Pickle.nativeIteratorSkipInt(iterator); // current_index: int32

        // The length of encodedData sets how many entries are read, in stored order.
        for (int i = 0; i < encodedData.length; ++i) {
            Pickle output = new Pickle();
            // Fields are copied in the order encodeState writes a URL-only entry.
            Pickle.nativeIteratorCopyString(iterator, output.mNativeToken);
            Pickle.nativeIteratorCopyString(iterator, output.mNativeToken);
            Pickle.nativeIteratorCopyString(iterator, output.mNativeToken);
            Pickle.nativeIteratorCopyInt(iterator, output.mNativeToken);
            Pickle.nativeIteratorCopyString16(iterator, output.mNativeToken); /* title: string16 */
            // Only the entry at index keeps the string that follows the title; other entries get
            // an empty string there, so their payloads keep the same layout.
            if (i == index) {
                Pickle.nativeIteratorCopyString(iterator, output.mNativeToken);
            } else {
                Pickle.nativeIteratorSkipString(iterator);
                Pickle.nativeWriteString(output.mNativeToken, "");
            }
            Pickle.nativeIteratorCopyBool(iterator, output.mNativeToken);
            Pickle.nativeIteratorCopyString(iterator, output.mNativeToken);
            Pickle.nativeIteratorCopyString(iterator, output.mNativeToken);

            // This data field exists only from version 20151204 on, matching the extra int that
            // encodeState writes.
            if (cachedVersion >= VERSIONS[2]) {
                Pickle.nativeIteratorCopyData(iterator, output.mNativeToken);
            }

            Pickle.nativeIteratorCopyBool(iterator, output.mNativeToken);
            Pickle.nativeIteratorCopyInt64(iterator, output.mNativeToken);

            // This trailing int exists only from version 20130814 on.
            if (cachedVersion >= VERSIONS[1]) {
                Pickle.nativeIteratorCopyInt(iterator, output.mNativeToken);
            }

            // The payload is read before the output pickle is destroyed.
            encodedData[i] = Pickle.nativeGetPayload(output.mNativeToken);

            Pickle.nativeDestroy(output.mNativeToken);
        }

        // The iterator is released before the input pickle it walks.
        Pickle.nativeIteratorDestroy(iterator);
        Pickle.nativeDestroy(input.mNativeToken);
    }

    /**
     * Writes version, entry count and current index, then each entry in order. An entry with a
     * stored view state is written as a raw byte blob, and any other entry is built from its URL
     * and title.
     */
    public static Bundle encodeState(NavigationHistory history, int version) {
        int size = history.getCount();

        Pickle pickle = new Pickle();
        Pickle.nativeWriteUInt32(pickle.mNativeToken, version);
        Pickle.nativeWriteInt(pickle.mNativeToken, size);
        int currentIndex = history.getCurrentIndex();
        Pickle.nativeWriteInt(pickle.mNativeToken, currentIndex);

        for (int i = 0; i < size; ++i) {
            HistoryEntry entry = history.getEntry(i);
            if (entry.getViewState() != null) {
                byte[] entryState = entry.getViewState();

                Pickle.nativeWriteBytes(pickle.mNativeToken, entryState, entryState.length);
            } else {
                String url = entry.getUrl();
                // URLs that UrlUtils flags as UI URLs are written encoded by WebviewUtils in the
                // URL fields and raw in the later slot; any other URL is written unchanged and
                // that slot is empty.
                boolean operaUrl = UrlUtils.isOperauiUrl(url);
                String encodedUrl = operaUrl ? WebviewUtils.encode(url) : url;
                Pickle.nativeWriteString(pickle.mNativeToken, encodedUrl);
                Pickle.nativeWriteString(pickle.mNativeToken, url);
                Pickle.nativeWriteString(pickle.mNativeToken, "");
                Pickle.nativeWriteInt(pickle.mNativeToken, 0);
                // title
                String title = entry.getTitle();
                // A null title is written as an empty string16.
                if (title == null) {
                    title = "";
                }
                Pickle.nativeWriteString16(pickle.mNativeToken, title);
                Pickle.nativeWriteString(pickle.mNativeToken, "");
                Pickle.nativeWriteBool(pickle.mNativeToken, false);
                Pickle.nativeWriteString(pickle.mNativeToken, encodedUrl);
                Pickle.nativeWriteString(pickle.mNativeToken, operaUrl ? url : "");

                // Versions from 20151204 on carry an extra field here, written as 0.
                if (version >= VERSIONS[2]) {
                    Pickle.nativeWriteInt(pickle.mNativeToken, 0);
                }

                Pickle.nativeWriteBool(pickle.mNativeToken, true);

                // docSeq is the current time in milliseconds.
                long docSeq = System.currentTimeMillis();
                Pickle.nativeWriteInt64(pickle.mNativeToken, docSeq);

                // Versions from 20130814 on end each entry with an int, written as 200.
                if (version >= VERSIONS[1]) {
                    Pickle.nativeWriteInt(pickle.mNativeToken, 200);
                }
            }
        }
        Bundle bundle = new Bundle();
        // The bytes are read before the pickle is destroyed, and the bundle holds the returned
        // array.
        byte[] encodedState = Pickle.nativeGetData(pickle.mNativeToken);

        bundle.putByteArray("WEBVIEW_CHROMIUM_STATE", encodedState);
        Pickle.nativeDestroy(pickle.mNativeToken);

        return bundle;
    }
}
