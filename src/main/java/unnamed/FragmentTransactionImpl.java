/*
 * Wraps the transaction begun on the given FragmentManager when the wrapper is built. Each
 * overridden add, replace, remove, hide, show, detach, attach, animation, transition, back-stack
 * and reordering call is forwarded to that transaction unchanged, and the wrapper is returned so
 * calls keep chaining on it. isEmpty and the four commit variants answer from the wrapped
 * transaction, so the recorded operations take effect only through one of those commits.
 * FragmentTransaction methods not overridden here run on the wrapper's inherited state instead.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction opened on a given fragment manager: every operation goes to the
 * manager's own transaction, which the commit calls then commit.
 */
public class FragmentTransactionImpl extends FragmentTransaction {
    /**
     * Every forwarded call and every commit acts on this one transaction. Since a
     * FragmentTransaction can be committed only once, a wrapper serves a single commit.
     */
    public final FragmentTransaction transaction;
    /** The manager the transaction was opened on. */
    public final FragmentManager manager;

    public FragmentTransactionImpl(FragmentManager fragmentManager) {
        this.manager = fragmentManager;
        // Begun at construction, so every operation recorded before the commit lands in the same
        // transaction.
        this.transaction = fragmentManager.beginTransaction();
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        // Returns the wrapper rather than the wrapped transaction, so the next chained call is
        // forwarded as well.
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    @Override
    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    @Override
    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    @Override
    public FragmentTransaction detach(Fragment fragment) {
        transaction.detach(fragment);
        return this;
    }

    @Override
    public FragmentTransaction attach(Fragment fragment) {
        transaction.attach(fragment);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    @Override
    public FragmentTransaction setTransition(int transition) {
        transaction.setTransition(transition);
        return this;
    }

    @Override
    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    @Override
    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        transaction.setReorderingAllowed(reorderingAllowed);
        return this;
    }

    @Override
    public boolean isEmpty() {
        // True as long as no operation has been forwarded yet.
        return transaction.isEmpty();
    }

    @Override
    public int commit() {
        // Returns the back-stack entry id when addToBackStack was called, and a negative number
        // otherwise.
        return transaction.commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        // Works like commit, but is allowed after the host has saved its state, at the cost of
        // losing this change if that state is restored.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void commitNow() {
        // Runs the transaction synchronously. The fragment library rejects this when
        // addToBackStack was called on it.
        transaction.commitNow();
    }

    @Override
    public void commitNowAllowingStateLoss() {
        transaction.commitNowAllowingStateLoss();
    }
}
