package unnamed;

import android.view.View;

import com.opera.android.ShowFragmentOperation;

public class FragmentClickListener implements View.OnClickListener {
    public final FragmentHolder host;

    public FragmentClickListener(FragmentHolder fragmentHolder) {
        this.host = fragmentHolder;
    }

    @Override
    public void onClick(View view) {
        ClickDelegate clickDelegate = (ClickDelegate) host.delegate;
        // Throws a NullPointerException when the host has no delegate, so no fragment is shown.
        // The delegate is not used beyond this check.
        if (clickDelegate == null) throw null;

        EventBus.post(
                ShowFragmentOperation.of(new NewsOptionsFragment()).build()
        );
    }
}
