/*
 * Turns each typed prefix into at most one best completion and passes it to a callback. emitInput
 * pushes text into a processor. For that prefix, switchMap starts one lookup per registered source
 * and zips their results through a selector into one AutoCompleteResult, which reaches the
 * callback on the main scheduler. Because switchMap is used, a new prefix cancels the unfinished
 * lookup of the one before it. register swaps in a new source list, and each prefix uses whichever
 * list is current when it arrives.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manages autocompletion starting from a given prefix
 */
public final class AutoCompleteManager {

    /**
     * Provides the main scheduler, used for delivery, and the unconfined scheduler, used for
     * subscribing.
     */
    public final DispatcherProvider scheduler;

    /**
     * Receives the prefix and the chosen completion for each lookup that succeeds.
     */
    public final CompletionCallback completionCallback;

    /**
     * Source items
     */
    public List<StringResolver2> sourceItems = new ArrayList<>();

    /**
     * Prefix subject
     */
    public PublishProcessor<String> prefixSubject;

    /**
     * The whole chain is built and subscribed here, so emitInput can be called as soon as
     * construction returns, with no separate start step.
     */
    public AutoCompleteManager(
            DispatcherProvider schedulerProvider,
            CompletionCallback completionCallback
    ) {
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(completionCallback, "completionCallback");
        this.scheduler = schedulerProvider;
        this.completionCallback = completionCallback;

        prefixSubject = new PublishProcessor<>();

        Intrinsics.checkNotNullExpressionValue(prefixSubject, "PublishProcessor.create()");
        prefixSubject
                .switchMap(new ApplyFunction() {
                    @Override
                    public Object apply(Object value) {
                        String prefix = (String) value;
                        Intrinsics.checkNotNullParameter(prefix, "prefix");
                        // The field is read when the prefix arrives. register replaces the list
                        // rather than changing it, so this lookup keeps the same sources
                        // throughout.
                        Iterable items = sourceItems;
                        // Capacity is the number of sources, or 10 when the iterable does not
                        // report a size.
                        ArrayList singles = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                            StringResolver2 sourceItem = (StringResolver2) iterator.next();
                            // Each lookup is wrapped in a callable, so it runs only when the zip
                            // subscribes to it.
                            singles.add(BidSingle.fromCallable(new CompletionLookup<>(sourceItem, prefix)));
                        }

                        // The selector is given the prefix so that the combined result can carry
                        // it to the callback.
                        BestCompletionSelector selector = new BestCompletionSelector<>(prefix);
                        ObjectHelper.requireNonNull(selector, "zipper is null");
                        ObjectHelper.requireNonNull(singles, "sources is null");
                        // A failed lookup gives this prefix no completion and leaves the chain
                        // open for the next prefix.
                        return new SingleZip(singles, selector)
                                .observeOn(scheduler.main())
                                .toPublisher()
                                .onErrorResumeNext(new ApplyFunction() {
                                    @Override
                                    public Object apply(Object error) {
                                        return EmptyPublisher.EMPTY;
                                    }
                                });
                    }
                })
                .observeOn(scheduler.main())
                .subscribeOn(scheduler.unconfined())
                .subscribe(new Consumer<AutoCompleteResult>() {
                    @Override
                    public void accept(AutoCompleteResult t) {
                        // Only successful results reach the callback. A failed lookup sends
                        // none; other errors go to IgnoreErrorConsumer and are dropped.
                        completionCallback.onCompletion(t.prefix, t.autocompletion);
                    }
                }, (Consumer<Throwable>) IgnoreErrorConsumer.INSTANCE::accept, Functions.EMPTY_ACTION, UnboundedRequester.INSTANCE);
    }

    /**
     * Adds a completion source. The list is replaced, not changed, so a lookup already running
     * keeps the sources it started with.
     */
    public void register(StringResolver2 source) {
        List<StringResolver2> items = new ArrayList<>(sourceItems);
        items.add(source);
        sourceItems = items;
    }

    /**
     * Feeds the typed text in as the next prefix.
     */
    public void emitInput(String input) {
        // Every call starts a new round of lookups and discards the round for the previous prefix
        // if it has not produced a result yet.
        prefixSubject.onNext(input);
    }

    public interface CompletionCallback {
        void onCompletion(final String prefix, final PendingNavigation completion);
    }

    /**
     * Outcome of one zipped lookup. The callback receives only prefix and autocompletion; score
     * takes part in equals and hashCode.
     */
    public static final class AutoCompleteResult {
        public final String prefix;
        public final float score;

        public final PendingNavigation autocompletion;

        public AutoCompleteResult(String prefix, float score,
                           PendingNavigation autocompletion) {
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            this.prefix = prefix;
            this.score = score;
            this.autocompletion = autocompletion;
        }

        @Override
        public String toString() {
            return StringUtils.newBuilder("AutoCompleteResult(prefix=").append(this.prefix).append(", score=")
                    .append(this.score).append(", autocompletion=").append(this.autocompletion).append(")")
                    .toString();
        }

        @Override
        public int hashCode() {
            // Computed as (hash(prefix) * 31 + floatToIntBits(score)) * 31 + hash(autocompletion),
            // with a null counting as 0. For example, prefix hash 2 with score bits 5 gives (62 +
            // 5) * 31 + completion hash.
            int completionHash = 0;
            String prefixValue = this.prefix;
            int prefixPart = ((prefixValue != null) ? prefixValue.hashCode() : 0) *
                    31;
            int scoreBits = Float.floatToIntBits(this.score);
            PendingNavigation
                    completion = this.autocompletion;
            if (completion != null) {
                completionHash = completion.hashCode();
            }

            return (prefixPart + scoreBits) * 31 + completionHash;
        }

        @Override
        public boolean equals(Object other) {
            // Fields are compared one by one, and score is compared with Float.compare. NaN
            // therefore equals NaN, and 0.0 differs from -0.0, which agrees with the float bits
            // that hashCode uses.
            if (this != other) {
                if (other instanceof AutoCompleteResult) {
                    AutoCompleteResult result = (AutoCompleteResult) other;
                    if (Intrinsics.areEqual(this.prefix, result.prefix) && Float.compare(this.score, result.score) == 0 &&
                            Intrinsics.areEqual(this.autocompletion, result.autocompletion)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
