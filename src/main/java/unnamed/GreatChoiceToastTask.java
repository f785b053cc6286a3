/*
 * When run, shows the toast_great_choice string toast using AppContext.context.
 */
package unnamed;

import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

public class GreatChoiceToastTask implements Runnable {
    public GreatChoiceToastTask(PopupController popupController) {
    }

    @Override
    public void run() {
        Toast.create(AppContext.context, R.string.toast_great_choice).show(false);
    }
}
