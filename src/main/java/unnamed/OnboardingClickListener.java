/*
 * One class serves both onboarding buttons, branching on index; target must be a
 * HypeInviteFragment or the cast throws. Each branch calls onChoice2 on the fragment's activity
 * only when that activity implements OnboardingCallback.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public OnboardingClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity handler;
        switch (index) {
            case 0:
                // getActivity returns null once the fragment is detached; instanceof is false for
                // null, so the click is then ignored.
                handler = ((HypeInviteFragment) this.target).getActivity();
                HypeInviteFragment.OnboardingCallback callback = (handler instanceof HypeInviteFragment.OnboardingCallback)
                        ? (HypeInviteFragment.OnboardingCallback) handler : null;
                if (callback != null) {
                    callback.onChoice2(false);
                }
                break;
            case 1:
                handler = ((HypeInviteFragment) this.target).getActivity();
                HypeInviteFragment.OnboardingCallback callback2 = (handler instanceof HypeInviteFragment.OnboardingCallback)
                        ? (HypeInviteFragment.OnboardingCallback) handler : null;
                if (callback2 != null) {
                    callback2.onChoice2(true);
                }
                break;
            default:
                // Any index other than 0 or 1 throws a NullPointerException at click time.
                throw null;
        }
    }
}
