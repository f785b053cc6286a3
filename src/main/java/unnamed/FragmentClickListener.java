/*
 * Click handler that posts an operation showing a new NewsOptionsFragment to the EventBus, but
 * only after confirming that the host controller has a selection listener set.
 */
package unnamed;

import android.view.View;

import com.opera.android.ShowFragmentOperation;

public class FragmentClickListener implements View.OnClickListener {
    public final NewsCategoryController host;

    public FragmentClickListener(NewsCategoryController fragmentHolder) {
        this.host = fragmentHolder;
    }

    @Override
    public void onClick(View view) {
        NewsCategoryController.SelectionListener clickDelegate = host.listener;
        // With no listener this throws NullPointerException and nothing is posted; the listener
        // itself is never called.
        if (clickDelegate == null) throw null;

        EventBus.post(
                ShowFragmentOperation.of(new NewsOptionsFragment()).build()
        );
    }
}
