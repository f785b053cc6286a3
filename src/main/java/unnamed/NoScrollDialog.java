/*
 * A dialog builder that behaves like AlertDialogBuilder but inflates the opera_dialog_no_scroll
 * layout. Both constructors pass straight through to the parent.
 */
package unnamed;

import android.content.Context;

import com.opera.mini.pro.R;

public class NoScrollDialog extends AlertDialogBuilder {

    public NoScrollDialog(Context context) {
        super(context);
    }

    public NoScrollDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.opera_dialog_no_scroll;
    }
}
