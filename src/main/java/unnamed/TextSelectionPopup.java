package unnamed;

import com.opera.android.browser.obml.ObmlTextSelectionView;

/** The popup over a text selection on an OBML page; touches elsewhere on the page dismiss it. */
public interface TextSelectionPopup extends ObmlTextSelectionView.SelectionCallback {
    void dismiss();
}
