/*
 * Defines lifecycle callbacks for AdMobAd elements, plus three ready-made implementations.
 * BaseListener supplies shared removal and commit handling and leaves the other six callbacks to
 * subclasses. CompositeListener fans every callback out to a collection of listeners. NoOpListener
 * gives those six empty bodies while keeping BaseListener's removal and commit behaviour.
 */
package unnamed;

import java.util.Collection;

public interface ElementListener
{
    void onAdd(AdMobAd el);

    void onRemove(AdMobAd el);

    void onStart(AdMobAd el);

    void onStop(AdMobAd el);

    void onPause(AdMobAd el);

    void onResume(AdMobAd el);

    void onDestroy(AdMobAd el);

    void onCommit(AdMobAd el);

    /**
     * onCommit is final, so subclasses can extend commit handling only through onAfterCommit.
     */
    abstract class BaseListener implements ElementListener
    {
        @Override
        public void onRemove(AdMobAd el)
        {
            // Only placeholders that are attached and not in the Replaced state are detached; all
            // other elements are ignored.
            if (el instanceof PlaceholderTypes) {
                if (!el.inState(AdMobAd.State.Replaced)) {
                    PlaceholderTypes p = (PlaceholderTypes) el;

                    if (p.attached)
                        p.detachAndRemoveMatch();
                }
            }
        }

        /**
         * The order is fixed: persist, run the hook, then finish new records. A New record is
         * inserted, an existing one is updated unless it is deleted, and a deleted one is not
         * written.
         */
        @Override
        public final void onCommit(AdMobAd el)
        {

            if (el instanceof StoredRecord) {
                StoredRecord rec = (StoredRecord) el;
                if (el.inState(AdMobAd.State.New))
                    rec.insert();
                else if (!rec.isDeleted())
                    rec.update();
            }

            onAfterCommit(el);

            // The New state is tested again after the hook, so a record is detached and marked
            // stored only if it is still New at this point.
            if ((el instanceof StoredRecord) && el.inState(AdMobAd.State.New)) {
                el.detachFromParent();
                ((StoredRecord) el).markStored();
            }
        }

        public void onAfterCommit(AdMobAd el)
        {

        }
    }

    /**
     * Listeners get each callback in the collection's iteration order, and an exception from one
     * stops delivery to the rest. The collection is held by reference, so later changes to it
     * change who is notified.
     */
    class CompositeListener implements ElementListener
    {
        public final Collection<ElementListener> listeners;

        public CompositeListener(Collection<ElementListener> listeners)
        {
            this.listeners = listeners;
        }

        @Override
        public void onAdd(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onAdd(el);
        }

        @Override
        public void onRemove(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onRemove(el);
        }

        @Override
        public void onStart(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onStart(el);
        }

        @Override
        public void onStop(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onStop(el);
        }

        @Override
        public void onPause(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onPause(el);
        }

        @Override
        public void onResume(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onResume(el);
        }

        @Override
        public void onDestroy(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onDestroy(el);
        }

        @Override
        public void onCommit(AdMobAd el)
        {
            for (ElementListener listener : listeners)
                listener.onCommit(el);
        }
    }

    /**
     * Because it extends BaseListener, removing or committing through it still detaches
     * placeholders and writes records.
     */
    class NoOpListener extends BaseListener
    {
        @Override
        public void onAdd(AdMobAd el)
        {

        }

        @Override
        public void onStart(AdMobAd el)
        {

        }

        @Override
        public void onStop(AdMobAd el)
        {

        }

        @Override
        public void onPause(AdMobAd el)
        {

        }

        @Override
        public void onResume(AdMobAd el)
        {

        }

        @Override
        public void onDestroy(AdMobAd el)
        {

        }
    }
}
