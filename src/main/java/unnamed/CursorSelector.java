package unnamed;

import android.text.Selection;
import android.text.Spannable;

/** Puts the cursor at one place of a text once it runs, e.g. when a scroll has ended. */
public class CursorSelector implements Runnable {
    public final Spannable text;
    public final int index;

    public CursorSelector(Spannable text, int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        Selection.setSelection(text, Math.min(index, text.length()));
    }
}
