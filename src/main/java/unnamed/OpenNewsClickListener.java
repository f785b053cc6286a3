package unnamed;

import android.view.View;

/**
 * Any click opens the news options dialog. The fragment argument is not stored.
 */
public class OpenNewsClickListener
        implements View.OnClickListener {
    public OpenNewsClickListener(CustomizeStartPageFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        BaseDialogFragment.showFragment(new NewsOptionsFragment());
    }
}
