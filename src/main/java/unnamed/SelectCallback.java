package unnamed;

import com.opera.android.browser.obml.OBMLView;

/**
 * Carries what an OBML select popup needs to send the user's choice back to its page: the view,
 * the select's name, its option values and whether several options may be chosen.
 */
public class SelectCallback implements CommentDialog.Callback {
    public final OBMLView outer;
    public final String frameName;
    public final byte[][] selectName;
    public final boolean selectIndex;

    public SelectCallback(OBMLView outer, String frameName, byte[][] selectName, boolean selectIndex) {
        this.outer = outer;
        this.frameName = frameName;
        this.selectName = selectName;
        this.selectIndex = selectIndex;
    }
}
