/*
 * Keeps a stack of started fragments that pass isTrackable and reports the topmost one to every
 * listener in observers. FragmentManager lifecycle callbacks feed the stack: starting a trackable
 * fragment pushes it and notifies, and stopping one removes it and notifies only when the top
 * changed. While suspended is true, notifyObservers sends nothing and keeps nothing to send later.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.opera.android.browser.BrowserFragment;

import java.util.ArrayDeque;

/**
 * Tracks fragments in the FragmentManager to find the topmost tracked fragment
 * and notifies observers when it changes.
 */
public class BrowserFragmentTracker extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Tracked fragments in the order they started; the last one is the top.
     */
    public final ArrayDeque<Fragment> visibleFragments = new ArrayDeque<>();
    public final ListenerList<FragmentListener> observers = new ListenerList<>();
    public FragmentManager manager;
    public boolean suspended;

    public BrowserFragmentTracker() {
    }

    public Fragment topFragment() {
        // Null when no tracked fragment is started.
        return visibleFragments.peekLast();
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment fragment) {
        if (isTrackable(fragment)) {
            visibleFragments.addLast(fragment);
            notifyObservers();
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment fragment) {
        boolean trackable = isTrackable(fragment);
        // The top is read before removal so that stopping a fragment below the top (A, B started,
        // A stops) changes nothing visible and sends no notification.
        Fragment lastFragment = visibleFragments.peekLast();
        if (trackable && visibleFragments.remove(fragment)
                && visibleFragments.peekLast() != lastFragment)
            notifyObservers();
    }

    public final boolean isTrackable(Fragment fragment) {
        // Takes BaseFragment subclasses except slide-in popups, plus BrowserFragment, then drops
        // SettingsFragment3 and FragmentCallbacks instances from either group.
        return ((fragment instanceof BaseFragment
                && !(fragment instanceof SlideInPopupFragment))
                || fragment instanceof BrowserFragment)
                && !(fragment instanceof SettingsFragment3)
                && !(fragment instanceof FragmentCallbacks);
    }

    public final void notifyObservers() {
        if (suspended)
            return;

        Fragment fragment = visibleFragments.peekLast();
        for (FragmentListener observer : observers) {
            // Listeners receive null once the stack is empty.
            observer.onFragment(fragment);
        }
    }
}
