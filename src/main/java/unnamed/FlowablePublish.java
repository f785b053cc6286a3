package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A connectable Observable which shares an underlying source and dispatches source values
 * to subscribers in a backpressure-aware manner.
 */
public final class FlowablePublish extends ObservableSource2 implements EventListener2 {
	
    /** The source observable. */
    public final Flow2 source;
    /**
     * Number of items requested up front and the capacity of the default queue. It is later
     * replenished in batches of three quarters.
     */
    public final int prefetch;

    public final AtomicReference<PublishSubscriber> current;

    public FlowablePublish(Flow2 source,
            int prefetch) {
        this.source = source;
        this.prefetch = prefetch;
        this.current = new AtomicReference<PublishSubscriber>();
    }
    
    
    /**
     * Attaches the child to the current subscriber-to-source, creating one if none exists. This
     * does not connect to the source; only subscribeActual does.
     */
    @Override
    public void subscribe(Subscriber2 child) {
        PublishSubscriber r;
        // get the current subscriber-to-source or create a new one
        for (;;) {
            r = current.get();
            if (r != null) {
                break;
            }
            // If another thread installs a subscriber first, the compareAndSet fails and the loop
            // picks up that one.
            PublishSubscriber u = new PublishSubscriber(current, prefetch);
            // let's try setting it as the current subscriber-to-source
            if (current.compareAndSet(r, u)) {
                // we won, let's use it going onwards
                r = u;
                break;
            }
        }

        // create the backpressure-managing producer for this child
        PublishSubscription inner = new PublishSubscription(child, r);
        // onSubscribe runs before the child is added, so a cancel made here finds nothing to
        // remove. The isCancelled check after adding covers that case.
        child.onSubscribe(inner);

        /*
         * Try adding it to the current subscriber-to-source, add is atomic in respect
         * to other adds and the termination of the subscriber-to-source.
         */
        boolean added;
        for (;;) {
            // The array is copy-on-write and never changed in place, so drain can iterate a
            // snapshot without locking.
            PublishSubscription[] a = (PublishSubscription[]) r.subscribers.get();
            // TERMINATED means the source finished or was disposed; the child gets the terminal
            // event right away.
            if (a == PublishSubscriber.TERMINATED) {
                added = false;
                break;
            }
            int n = a.length;

            PublishSubscription[] b = new PublishSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = inner;

            if (r.subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        }

        if (added) {
            // A child that cancelled before or while being added was missed by its own remove, so
            // it is removed here.
            if (inner.isCancelled()) {
                r.remove(inner);
            } else {
                r.drain();
            }
            return;
        }

        // the subscriber-to-source has already terminated, pass its terminal event on
        Throwable error = r.error;
        // After dispose there is no error, so a late child receives onComplete.
        if (error != null) {
            child.onError(error);
        } else {
            child.onComplete();
        }
    }

    /**
     * Child Subscriber with AtomicLong for tracking the requested amount;
     * Long.MIN_VALUE marks a cancelled child.
     * 
     * @param <T> the value type
     */
    public static final class PublishSubscription<T> extends AtomicLong implements Subscription {
        
        /**
         * The AtomicLong value holds the child's total requested amount; emitted counts the items
         * delivered so far.
         */
        public final Subscriber2<? super T> child;
        public final PublishSubscriber<T> parent;
        /** Tracks how many elements have been dispatched to the actual child. */
        public long emitted;
        /**
         * @param child the child subscriber
         * @param parent the parent who will manage this subscription state
         */
        
        public PublishSubscription(Subscriber2<? super T> child, PublishSubscriber<T> parent) {
            this.child = child;
            this.parent = parent;
        }
        
        public boolean isCancelled() {
            return get() == Long.MIN_VALUE;
        }
        @Override
        public void cancel() {
            // getAndSet makes cancellation one-shot, so remove and drain run once even when cancel
            // races with itself.
            if (getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
                parent.remove(this);
                
                parent.drain();
            }
        }
        
        @Override
        public void request(long n) {
            CoroutineBuilders.addRequested(this, n);
            parent.drain();
        }
    }
    /**
     * Subscribes to the source, queues its values and dispatches them to the
     * currently subscribed child Subscribers.
     * 
     * @param <T> the value type received and emitted
     */
    public static final class PublishSubscriber<T>
    extends AtomicInteger
    implements ResultListener2<T>, Disposable {

        /**
         * The AtomicInteger this class extends is the drain work-in-progress counter.
         */
        public final AtomicReference<PublishSubscriber<T>> current;
        public final int prefetch;
        public final AtomicReference<Subscription> upstream = new AtomicReference<Subscription>();

        public final AtomicBoolean connected = new AtomicBoolean();
        
        // ----------------------------------------------------------
        // Children-management related fields
        
        /** The array of currently subscribed child Subscribers. */
        public final AtomicReference<PublishSubscription<T>[]> subscribers;

        /** Indicate the complete termination of the upstream source and the dispose(). */
        @SuppressWarnings("rawtypes")
        public static final PublishSubscription[] TERMINATED = new PublishSubscription[0];
        /** Signals an empty array of children to indicate being subscribed but no children are present yet. */
        @SuppressWarnings("rawtypes")
        public static final PublishSubscription[] EMPTY = new PublishSubscription[0];

        // ----------------------------------------------------------
        // Queue management-related fields
        
        public volatile Queue2<T> queue;
        
        /** If non-null, it indicates the source has terminated. */
        public Throwable error;

        public volatile boolean done;
        
        /** The fusion mode negotiated with the upstream, 0 if none. */
        public int fusionMode;
        /**
         * Number of items consumed from the queue since the last replenishing request.
         */
        public int produced;
        
        @SuppressWarnings("unchecked")
        public PublishSubscriber(AtomicReference<PublishSubscriber<T>> current, int prefetch) {
            this.current = current;
            this.subscribers = new AtomicReference<PublishSubscription<T>[]>(EMPTY);
            this.prefetch = prefetch;
        }

        
        @Override
        public void onComplete() {
            done = true;
            drain();
        }
        
        @Override
        public void onError(Throwable t) {
            if (done) {
                CoroutineBuilders.onErrorDropped(t);
            } else {
                // error is written before the volatile done, so any drain that sees done also sees
                // error.
                error = t;
                done = true;
                drain();
            }
        }
        
        /**
         * Terminates only when done and the queue is empty, so queued items reach children before
         * the terminal signal.
         */
        public boolean checkTerminated(boolean d, boolean empty) {
            if (d) {
                if (empty) {
                    Throwable e = error;
                    if (e != null) {
                        errorAll(e);
                    } else {
                        // Swapping in TERMINATED makes later subscribers take the terminal path in
                        // subscribe instead of waiting here.
                        for (PublishSubscription<T> c : subscribers.getAndSet(TERMINATED)) {
                            if (!c.isCancelled()) {
                                c.child.onComplete();
                            }
                        }
                    }
                    return true;
                }
            }
            
            return false;
        }
        
        @Override
        public boolean isDisposed() {
            return subscribers.get() == TERMINATED;
        }
        
        @Override
        public void dispose() {

            subscribers.getAndSet(TERMINATED);
            // Clears the shared slot only if it still holds this instance, so a newer subscriber
            // is left in place.
            current.compareAndSet(this, null);
            ObjectsUtil.cancel(upstream);
        }

        @Override
        public void onNext(T t) {
            // In a fused mode the queue belongs to upstream, so onNext only triggers a drain.
            if (fusionMode == 0 && !queue.offer(t)) {
                onError(new MissingBackpressureException("Prefetch queue is full?!"));
                return;
            }
            drain();
        }
        
        @SuppressWarnings("unchecked")
        @Override
        public void onSubscribe(Subscription s) {
            if (ObjectsUtil.setOnce(this.upstream, s)) {
                
                if (s instanceof Subscriber3) {
                    FusionQueue qs = (Subscriber3) s;
                    
                    int m = qs.resolveIndex(7);
                    if (m == 1) {
                        fusionMode = m;
                        queue = qs;
                        // In mode 1 the queue already holds every item, so done is set at once.
                        // Nothing is requested, and an empty poll means completion.
                        done = true;
                        
                        drain();
                        return;
                    }
                    if (m == 2) {
                        fusionMode = m;
                        queue = qs;

                        s.request(prefetch);
                        return;
                    }
                }
                
                // Default path: a bounded queue of prefetch items. An overflow in onNext becomes
                // MissingBackpressureException.
                queue = new SpscQueue<T>(prefetch);
                
                s.request(prefetch);
            }
        }

        public void drain() {
            // Only the caller that raises the counter from 0 emits. Other callers just bump it so
            // the loop runs another pass.
            if (getAndIncrement() != 0) {
                return;
            }

            Queue2<T> q = queue;
            int upstreamConsumed = this.produced;
            // Example: prefetch 128 gives 128 - 32 = 96; after 96 items are consumed, 96 more are
            // requested.
            int localLimit = prefetch - (prefetch >> 2);
            boolean replenish = fusionMode != 1;
            int missed = 1;

            outer:
            for (;;) {
                
                if (q != null) {
                    long maxRequested = Long.MAX_VALUE;
                    PublishSubscription<T>[] array = subscribers.get();
                    
                    // whether any child has not cancelled
                    boolean hasData = false;

                    for (PublishSubscription<T> inner : array) { 
                        long r = inner.get();
                        if (r != Long.MIN_VALUE) { // if this child hasn't cancelled
                            // Demand is the smallest outstanding amount among live children, so
                            // the slowest child bounds emission for all.
                            maxRequested = Math.min(r - inner.emitted, maxRequested);
                            hasData = true;
                        }
                    }

                    // all children cancelled, nothing may be emitted
                    if (!hasData) {
                        // With no live children, items stay queued. Upstream stops once prefetch
                        // is filled.
                        maxRequested = 0L;
                    }
                    
                    // emit as much as possible
                    while (maxRequested != 0L) {
                        T v;
                        
                        // done is read before poll, so done plus an empty poll means nothing more
                        // can arrive.
                        boolean d = done;
                        try {
                            v = q.poll();
                        } catch (Throwable ex) {
                            CoroutineBuilders.throwIfFatal(ex);
                            // if something went wrong, treat it as if there was an error
                            upstream.get().cancel();
                            q.clear();
                            // disable further drains
                            done = true;
                            errorAll(ex);
                            return;
                        }
                        boolean empty = v == null;
                        
                        // if we receive a terminal event
                        if (checkTerminated(d, empty)) {
                            return;
                        }
                        // if we have no more elements in this round
                        if (empty) {
                            break;
                        }
                        
                        // emit the value to all
                        for (PublishSubscription<T> inner : array) {
                            
                            if (!inner.isCancelled()) {
                                inner.child.onNext(v);
                                inner.emitted++;
                            }
                        }
                        
                        // The count carries across drain calls through produced.
                        if (replenish && ++upstreamConsumed == localLimit) {
                            upstream.get().request(localLimit);
                            upstreamConsumed = 0;
                        }
                        
                        maxRequested--;
                        
                        // the children changed, recompute the demand
                        if (array != subscribers.get()) {
                            continue outer;
                        }
                    }
                    
                    // Checked again after demand runs out, so termination is delivered even when
                    // no child has requested anything.
                    if (checkTerminated(done, q.isEmpty())) {
                        return;
                    }
                }

                this.produced = upstreamConsumed;
                
                // Subtracts the passes handled; a nonzero result means drain was called again
                // meanwhile.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    
                    break;
                }
                
                // queue may be set by onSubscribe after this drain started, so it is reread.
                if (q == null) {
                    q = queue;
                }
            }
        }

        /**
         * Atomically removes the given subscriber if it is subscribed to the subscribers array.
         * @param inner the subscriber to remove
         */
        @SuppressWarnings("unchecked")
        public void remove(PublishSubscription<T> inner) {
            // n == 0 covers both EMPTY and TERMINATED, so removing after termination is a no-op.
            for (;;) {
                PublishSubscription<T>[] a = subscribers.get();
                int n = a.length;
                if (n == 0) {
                    return;
                }
                
                int j = -1;
                
                for (int i = 0; i < n; i++) {
                    if (a[i] == inner) {
                        j = i;
                        break;
                    }
                }
                
                if (j < 0) {
                    return;
                }
                
                PublishSubscription<T>[] b;
                
                if (n == 1) {
                    // EMPTY and TERMINATED are both length 0 and differ only by identity, so they
                    // must never be swapped.
                    b = EMPTY;
                } else {
                    b = new PublishSubscription[n - 1];
                    System.arraycopy(a, 0, b, 0, j);
                    System.arraycopy(a, j + 1, b, j, n - j - 1);
                }
                
                if (subscribers.compareAndSet(a, b)) {
                    return;
                }
            }
        }

        /**
         * Terminates and signals the error to all children that have not cancelled.
         */
        
        public void errorAll(Throwable ex) {
            // getAndSet ensures each child array is terminated only once.
            for (PublishSubscription<T> inner : subscribers.getAndSet(TERMINATED)) {
                if (!inner.isCancelled()) {
                    inner.child.onError(ex);
                }
            }
        }
    }


	@Override
	public void onEvent(Disposable pe) {
		// Clears the slot only if pe is still the current subscriber-to-source.
		current.compareAndSet((PublishSubscriber)pe, null);
	}

	/**
	 * Hands the current subscriber, or a new one if missing or disposed, to consumer. It then
	 * subscribes the source at most once per subscriber.
	 */
	@Override
	public void subscribeActual(ThrowingConsumer consumer) {
		 // concurrent connection/disconnection may change the state, 
        // we loop to be atomic while the child subscribes
        for (;;) {
        	// get the current subscriber-to-source
        	PublishSubscriber ps = current.get();
            // if there isn't one
            if (ps == null || ps.isDisposed()) {
                // create a new subscriber to source
            	PublishSubscriber u = new PublishSubscriber(current, prefetch);
                // let's try setting it as the current subscriber-to-source
                if (!current.compareAndSet(ps, u)) {
                    // did not work, perhaps a new subscriber arrived
                    // and created a new subscriber-to-source, let's try again
                    continue;
                }
                // we won, let's use it going onwards
                ps = u;
            }

            
            // get() skips the compareAndSet once connected; only one caller can win the flag.
            boolean doConnect = !ps.connected.get() && ps.connected.compareAndSet(false, true);

            try {
                // consumer receives the connection before the source is subscribed, so it can
                // dispose it before any item flows.
                consumer.accept(ps);
            } catch (Throwable ex) {
            	CoroutineBuilders.throwIfFatal(ex);
                throw ExceptionHelper.propagate(ex);
            }

            if (doConnect) {
            	source.subscribe(ps);
            }
            
            return;
        }
	}
}
