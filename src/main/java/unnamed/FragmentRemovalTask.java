/*
 * Removes one fragment. It clears the stack's pending transition if that is still this task's
 * record, then commits and runs the removal at once unless the fragment manager has saved its
 * state.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentRemovalTask implements Runnable
{
    public final FragmentStack fragmentManager;
    public final StackEntry pendingRecord;
    public final Fragment fragment;

    public FragmentRemovalTask(FragmentStack fragmentManager, StackEntry pendingRecord, Fragment fragment)
    {
        this.fragmentManager = fragmentManager;
        this.pendingRecord = pendingRecord;
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Identity test: a different pending record stays in place.
        if (fragmentManager.pendingTransition == pendingRecord)
            fragmentManager.pendingTransition = null;

        TransactionBuilder transaction =
                new TransactionRecord(fragmentManager.fragmentManager);
        // With state saved, this transaction is never committed, so the fragment stays.
        transaction.remove(fragment);
        // Commit only while the state has not been saved yet.
        if (!fragmentManager.fragmentManager.isStateSaved()) {
            transaction.commit();
            // Execute the transaction immediately
            fragmentManager.fragmentManager.executePendingTransactions();
        }
    }
}
