/*
 * Base for fragments shown as dialogs inside a container layout with an action bar. The
 * constructor builds the layout holder and binds the action bar, passing this fragment as the
 * click listener. onCreateView inflates the layout and finds the inner container. onDestroyView
 * drops those views and unbinds the action bar. A click on the action bar title closes the
 * fragment, and showFragment posts an add operation on the event bus.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.opera.android.ShowFragmentOperation;

public abstract class BaseDialogFragment extends BaseFragment implements View.OnClickListener {
    public final FragmentContainerHolder layoutHelper;
    public final ContextualActionBar titleHolder;
    public final TransitionFactory transitionHelper = new TransitionFactory();
    public View contentView;
    public ViewGroup container;

    public BaseDialogFragment() {
        this(com.opera.mini.pro.R.layout.dialog_fragment_container, 0);
    }

    public BaseDialogFragment(int layout, int actionBar) {
        this.layoutHelper = new FragmentContainerHolder(layout);
        // Passes this fragment as the View.OnClickListener, so clicks in the action bar set up
        // here can reach onClick.
        layoutHelper.withActionBar(actionBar, this, true);
        titleHolder = layoutHelper.actionBarConfig;
    }

    public static void showFragment(BaseFragment fragment) {
        ShowFragmentOperation.Builder operation = ShowFragmentOperation.of(fragment);
        operation.mode = ShowFragmentOperation.Mode.Add;
        operation.transition = 4099;
        EventBus.post(operation.build());
    }

    public final void setTitleText(int id) {
        this.titleHolder.getTitleView().setText(id);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return transitionHelper.createAnimation(getContext(), contentView, null, transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        contentView = this.layoutHelper.inflate(inflater, container);
        this.container = contentView.findViewById(com.opera.mini.pro.R.id.container);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // These references are cleared in onDestroyView so the view tree can be released while the
        // fragment instance lives on.
        this.layoutHelper.view = null;
        ContextualActionBar contextualActionBar = this.layoutHelper.actionBarConfig;
        if (contextualActionBar != null) {
            contextualActionBar.unbind();
        }
        contentView = null;
        container = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Once onDestroyView has cleared contentView, late clicks are ignored.
        if (contentView == null) {
            return;
        }
        if (view.getId() == com.opera.mini.pro.R.id.actionbar_title) {
            close(false);
        }
    }
}
