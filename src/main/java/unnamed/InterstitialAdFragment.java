/*
 * Fragment showing a native interstitial ad list with a skip button that counts down once per
 * second. The countdown runs through countdownRunnable posted on the button: each run decrements
 * remainingSeconds and redraws, and at zero the button hides and ensureLoaded is called. The host
 * is cast to InterstitialHost, which keeps the presenter and item state controller; onViewCreated
 * builds them only when no presenter exists, pause and resume are passed on to the controller, and
 * onDestroyView deactivates and drops the presenter. The remaining seconds survive recreation
 * through the saved instance state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.mini.pro.R;

import java.util.concurrent.TimeUnit;

public class InterstitialAdFragment extends BaseFragment implements SettingsFragment3 {

    public static final long COUNTDOWN_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    //记录剩余秒数
    public int remainingSeconds;

    public TextView skipButton;


    //这个Host只是一个抽象接口
    public interface Host {
    }

    public final Host host;

    public InterstitialAdFragment(int skipCountdown, InterstitialAdFragment.Host host) {
        remainingSeconds = skipCountdown;
        this.host = host;
    }


    //更新计数器，用来展示广告还剩多长时间
    public final void updateSkipCountdown() {
        // Does nothing unless the fragment is attached, added and not being removed, so a tick
        // arriving late touches no UI.
        if (!isDetached() && isAdded() && !isRemoving()) {
            if (remainingSeconds > 0) {//剩余时间>0
                skipButton.setVisibility(View.VISIBLE);
                //广告UI上动态更新时间
                skipButton.setText(getString(R.string.skip_button_1, remainingSeconds));

                //一秒后再次更新
                skipButton.removeCallbacks(countdownRunnable);
                // Removing first keeps at most one pending tick, so repeated calls cannot speed
                // the countdown up.
                skipButton.postDelayed(countdownRunnable, COUNTDOWN_INTERVAL_MS);
            } else {
                //时间为0了
                skipButton.setVisibility(View.GONE);
                // Reaching zero ends the countdown: nothing is posted again.
                ensureLoaded();
            }
        }
    }

    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrement comes before the redraw, so starting at 3 the button shows 3, then 2 and 1
            // a second apart, and hides at 0.
            remainingSeconds--;
            updateSkipCountdown();
        }
    };

    //跳过按钮的回调
    public final void onSkipClicked() {
        skipButton.setVisibility(View.GONE);
        // Takes the same ensureLoaded path as the countdown reaching zero.
        ensureLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A restored count replaces the constructor value, so the countdown resumes where it
        // stopped.
        if (savedInstanceState != null) {
            remainingSeconds = savedInstanceState.getInt("remaining_time");
        }
        //这里已经获取了广告的布局
        final View rootview =
                inflater.inflate(R.layout.ad_adx_native_interstitial, container, false);
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter lives on the host; nulling it here makes the next onViewCreated build a
        // fresh one.
        InterstitialHost host = (InterstitialHost) this.host;

        if (host.presenter != null) {
            host.presenter.deactivate();
            host.presenter = null;
        }
        // Stops ticks so no callback runs after the view is gone.
        skipButton.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        InterstitialHost interstitialHost = (InterstitialHost) host;
        if (interstitialHost.itemStateController != null) {
            interstitialHost.itemStateController.pause();
        }
        // The countdown halts while paused; onResume restarts it from the current count.
        skipButton.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialHost interstitialHost = (InterstitialHost) host;
        if (interstitialHost.itemStateController != null) {
            interstitialHost.itemStateController.resume();
        }
        updateSkipCountdown();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key onCreateView reads back.
        outState.putInt("remaining_time", remainingSeconds);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        skipButton = (TextView) view.findViewById(R.id.skip_button);
        // Shown at once; the first redraw in onResume sets its text or hides it.
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(v -> onSkipClicked());

        StartPageRecyclerView recyclerView =
                (StartPageRecyclerView) view.findViewById(R.id.ads_container);
        InterstitialHost interstitialHost = (InterstitialHost) host;
        // Builds the item state controller, layout manager, presenter and adapter only when the
        // host has no presenter, then hands the host's listener to the new presenter.
        if (interstitialHost.presenter == null) {
            interstitialHost.itemStateController = new ItemStateController();

            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);

            NewsCardPresenter presenter =
                    new NewsCardPresenter(new InterstitialAdConfig());
            recyclerView.setAdapter(new StartPageItemsAdapter(presenter,
                    presenter.owner,
                    new ItemGroup(interstitialHost.itemStateController, null)));
            // With no item animator, item changes appear without animation.
            recyclerView.setItemAnimator(null);

            interstitialHost.presenter = presenter;
            interstitialHost.presenter.setCard(interstitialHost.listener);
        }
    }
}
