/*
 * Holds the mutable style of one text cue, where -1 marks an unset int attribute; mergeIndex and
 * getStyleFlags combine those values.
 */
package unnamed;

import android.text.Layout;

import java.util.Collections;
import java.util.List;

public final class CueStyle {
    public String fontFamily = "";
    public int fontSizeUnit;
    public int textColor;
    public String backgroundImage = "";
    public List<String> fontFallbacks = Collections.emptyList();
    public String text = "";
    public String rubyText = null;

    public boolean underlined = false;
    public boolean ruby = false;

    public int positionLine = -1;
    public int positionColumn = -1;
    public int bold = -1;
    public int italic = -1;
    public int textAlign = -1;
    public Layout.Alignment alignment = null;

    /**
     * Returns idxStyle unchanged when style is empty or idxStyle is -1. When both style strings
     * are equal it returns the sum, so 2 and 3 give 5. Otherwise it returns -1.
     */
    public static int mergeIndex(int idxStyle, String style, String otherStyle, int idxOther) {
        if (style.isEmpty() || idxStyle == -1) {
            return idxStyle;
        }
        if (style.equals(otherStyle)) {
            return idxStyle + idxOther;
        }
        return -1;
    }

    /**
     * Returns -1 only when neither bold nor italic is set. Otherwise bold sets bit 1 and italic
     * sets bit 2, so bold=1, italic=1 gives 3, and bold=0, italic=-1 gives 0.
     */
    public int getStyleFlags() {
        if (bold == -1 && italic == -1) {
            return -1;
        }
        int italicFlag = 0;
        int boldFlag = this.bold == 1 ? 1 : 0;
        if (this.italic == 1) {
            italicFlag = 2;
        }
        return boldFlag | italicFlag;
    }
}
