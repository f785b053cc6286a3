/*
 * Shows a dialog holding an eight-column grid of every emoji whose code point lies in one of
 * EmojiData's ranges. The list is rebuilt from the ranges each time the view is created. A pick is
 * passed to the listener if one is set, and then the dialog closes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The image editor's emoji picker: a grid of the emoji in EmojiData; a pick goes to the listener
 * and closes the picker.
 */
public final class EmojiFragment extends DialogFragment {
    public static final String TAG = "EmojiFragment";

    public interface Listener {
        void onEmojiSelected(String emoji);
    }

    public Listener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> emojis = new ArrayList<>();
        EmojiData.EmojiRanges ranges = EmojiData.ranges;
        for (int i = 0; i < ranges.starts.length; i++) {
            // Both ends of a range are included. Character.toChars gives a surrogate pair for code
            // points above U+FFFF, so each entry is one whole emoji string.
            for (int codePoint = ranges.starts[i]; codePoint <= ranges.ends[i]; codePoint++) {
                emojis.add(new String(Character.toChars(codePoint)));
            }
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 8));
        list.setAdapter(new EmojiAdapter(emojis, emoji -> {
            // The listener field may be null, and the dialog closes whether or not a pick is
            // reported.
            if (listener != null) listener.onEmojiSelected(emoji);
            dismiss();
        }));
        return list;
    }
}
