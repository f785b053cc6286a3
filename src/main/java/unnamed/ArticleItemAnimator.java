/*
 * Animates RecyclerView item changes in two stages: animateAdd and animateRemove only queue
 * holders, and runPendingAnimations starts the work. Removals fade out while sliding down 88 dp.
 * Additions are copied into a batch in additionLists and handed to a ListUpdater, which is run at
 * once or posted on the first holder's view; startAdditions then starts each holder's slide-in or
 * fade-and-scale. Running holders stay in additionAnimations or removeAnimations until their
 * listener's end callback removes them, resets the view and, once isRunning() is false, reports
 * all animations finished. endAnimation and endAllAnimations cut this path short for one holder or
 * for all of them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item animator that slides or scales in added articles and fades out removed ones.
 */
public class ArticleItemAnimator extends BaseItemAnimator {

	public final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
	public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
	public final Timing timing;
	/**
	 * Filled lazily by prepareAnimation with ValueAnimator's default interpolator, so each new
	 * animation starts from that interpolator instead of the one an earlier animation left on the
	 * view's reused ViewPropertyAnimator.
	 */
	public TimeInterpolator defaultInterpolator;
	/**
	 * Holds holders queued by animateAdd and animateRemove; runPendingAnimations empties both
	 * lists.
	 */
	public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
	public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();

	/**
	 * Adapter position from which added items get a staggered start delay.
	 */
	public final int firstAddPosition;
	/**
	 * Holds addition batches copied from pendingAdditions, each waiting for its ListUpdater to
	 * run. A batch leaves when startAdditions processes it or when endAnimation empties it.
	 */
	public final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionLists = new ArrayList<>();
	/**
	 * Holds holders whose add or remove animation is running; their listeners take them out on
	 * end, and isRunning() stays true while either list is non-empty.
	 */
	public final ArrayList<RecyclerView.ViewHolder> additionAnimations = new ArrayList<>();
	public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

	public ArticleItemAnimator(Timing timing, int firstAddPosition) {
		this.timing = timing;
		this.firstAddPosition = firstAddPosition;
	}

	/**
	 * Resets a holder's view animator before a new add or remove is queued. It sets the default
	 * interpolator and ends any animation the holder still has, so state from an earlier animation
	 * does not carry into the new one.
	 */
	private void prepareAnimation(final RecyclerView.ViewHolder viewHolder) {
		if (defaultInterpolator == null) {
			defaultInterpolator = new ValueAnimator().getInterpolator();
		}
		viewHolder.itemView.animate().setInterpolator(defaultInterpolator);
		endAnimation(viewHolder);
	}

	public class RemoveListener extends BaseListener {

		public RemoveListener(RecyclerView.ViewHolder vh) {
			super(vh);
		}

		@Override
		public void onStart() {}

		@Override
		public void onEnd() {
			dispatchAnimationFinished(viewHolder);
			removeAnimations.remove(viewHolder);
		}
	}

	public class AddListener extends BaseListener {

		public AddListener(RecyclerView.ViewHolder viewHolder) {
			super(viewHolder);
		}

		@Override
		public void onStart() {}

		@Override
		public void onEnd() {
			dispatchAnimationFinished(viewHolder);
			additionAnimations.remove(viewHolder);
		}
	}

	/**
	 * Shared end handling for add and remove animations; subclasses only report their single
	 * holder finished and drop it from their tracking list.
	 */
	public abstract class BaseListener extends AnimatorListenerAdapter {

		public final RecyclerView.ViewHolder viewHolder;

		public BaseListener(RecyclerView.ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		public abstract void onStart();

		public abstract void onEnd();

		@Override
		public void onAnimationStart(Animator anim) {
			onStart();
		}

		@Override
		public void onAnimationEnd(Animator animator) {
			// The view's ViewPropertyAnimator is reused for the next animation on the same view,
			// so the stagger delay and this listener are cleared to keep them from applying again.
			animator.setStartDelay(0);
			animator.removeListener(this);
			onEnd();
			// Resetting after onEnd restores alpha, scale and translation, so a recycled view
			// shows normally even though the remove animation left it transparent and shifted.
			resetView(viewHolder.itemView);
			// dispatchAnimationsFinished() runs only once no tracked animation, batch or pending
			// item remains.
			if (!isRunning()) {
				dispatchAnimationsFinished();
			}
		}
	}

	@Override
	public void runPendingAnimations() {
		// Captured before pendingRemovals is cleared, because it decides whether additions wait
		// for removals.
		boolean removalsPending = !pendingRemovals.isEmpty();
		for (RecyclerView.ViewHolder holder : pendingRemovals) {
			removeAnimations.add(holder);
			holder.itemView.animate()
					.alpha(0f)
					.translationY(AppUtils2.dpToPx(88.0f))
					.setInterpolator(accelerateInterpolator)
					.setDuration(timing.duration)
					.setListener(new RemoveListener(holder))
					.start();
		}
		pendingRemovals.clear();
		super.runPendingAnimations();

		if (!pendingAdditions.isEmpty()) {
			// The copy lets pendingAdditions be cleared while the batch stays registered in
			// additionLists, which keeps isRunning() true until the batch starts.
			final ArrayList<RecyclerView.ViewHolder> viewHolders = new ArrayList<>(pendingAdditions);
			additionLists.add(viewHolders);
			pendingAdditions.clear();
			Runnable additionRunnable = new ListUpdater(this, viewHolders);
			if (isRunning() || removalsPending) {
				// With removals queued, additions start half a removal in: a duration of 300 gives
				// a 150 ms delay. If only other animations are running, the delay is 0, but the
				// runnable is still posted for the next animation frame rather than run inline.
				long delay = removalsPending ? timing.duration / 2 : 0;
				viewHolders.get(0).itemView.postOnAnimationDelayed(additionRunnable, delay);
			}
			else {
				additionRunnable.run();
			}
		}
	}

	@Override
	public boolean animateAdd(RecyclerView.ViewHolder holder) {
		// Only these three holder types get the custom entrance; any other holder is made
		// transparent and queued on the inherited basePendingAdditions list instead of this
		// class's list.
		boolean animate = holder instanceof NewsFeedItemViewHolder
				|| holder instanceof ItemViewHolder
				|| holder instanceof FeedItemViewHolder;

		if (!animate) {
			resetAnimation(holder);
			holder.itemView.setAlpha(0f);
			basePendingAdditions.add(holder);
			return true;
		}

		prepareAnimation(holder);
		if (holder instanceof ItemViewHolder) {
			// Starts one view width to the right; the item later animates to x = 0 over
			// relatedDuration.
			holder.itemView.setTranslationX(holder.itemView.getWidth());
		} else {
			View view = holder.itemView;
			view.setAlpha(0);
			view.setScaleX(0.9f);
			view.setScaleY(0.9f);
		}
		pendingAdditions.add(holder);
		return true;
	}

	@Override
	public boolean animateRemove(RecyclerView.ViewHolder holder) {
		prepareAnimation(holder);
		pendingRemovals.add(holder);
		return true;
	}

	/**
	 * Starts every holder in one batch, then empties the batch and takes it out of additionLists.
	 */
	public void startAdditions(ArrayList additions) {
		for (RecyclerView.ViewHolder holder : (ArrayList<RecyclerView.ViewHolder>) additions) {
			animateAddImpl(holder);
		}
		additions.clear();
		additionLists.remove(additions);
	}

	private void animateAddImpl(final RecyclerView.ViewHolder holder) {
		additionAnimations.add(holder);
		ViewPropertyAnimator animator;
		if (holder instanceof ItemViewHolder) {
			animator = holder.itemView.animate()
					.x(0f)
					.setInterpolator(accelerateInterpolator)
					.setDuration(timing.relatedDuration);
		} else {
			animator = holder.itemView.animate()
					.alpha(1f)
					.scaleX(1.0f)
					.scaleY(1.0f)
					.setDuration(timing.duration)
					.setInterpolator(decelerateInterpolator);
			// Holders at adapter positions firstAddPosition through firstAddPosition + 7 start 50
			// ms apart after half a duration. With duration 300 and firstAddPosition 2, position 4
			// waits 150 + 1 * 50 = 200 ms and position 2 waits 100 ms. Any position outside that
			// range starts at once.
			int startDelay = 0;
			int pos = holder.getBindingAdapterPosition();
			if (pos >= firstAddPosition && pos < firstAddPosition + 8) {
				startDelay = timing.duration / 2 + (pos - firstAddPosition - 1) * 50;
			}
			animator.setStartDelay(startDelay);
		}
		animator.setListener(new AddListener(holder));
		animator.start();
	}

	@Override
	public void endAnimation(RecyclerView.ViewHolder item) {
		super.endAnimation(item);
		final View view = item.itemView;

		// The delay is cleared before cancel so a later start on this reused animator does not
		// wait.
		view.animate().setStartDelay(0);
		view.animate().cancel();

		// Walking the batches backwards keeps indices valid when an emptied batch is removed. A
		// holder still waiting in a batch never started animating, so its view is reset here and
		// it is reported finished directly.
		for (int i = additionLists.size() - 1; i >= 0; i--) {
			ArrayList<RecyclerView.ViewHolder> additions = additionLists.get(i);
			if (additions.remove(item)) {
				resetView(view);
				dispatchAnimationFinished(item);
				// Clean up the list if it is empty
				if (additions.isEmpty()) {
					additionLists.remove(i);
				}
			}
		}

		removeAnimations.remove(item);
		additionAnimations.remove(item);

		if (!isRunning()) {
			dispatchAnimationsFinished();
		}
	}

	public final void resetView(View view) {
		view.setAlpha(1f);
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setTranslationY(0f);
		view.setTranslationX(0f);
	}

	/**
	 * Stops the view animation of every holder in the list. Iterating from the end keeps the index
	 * valid if a listener removes its holder from the list while the loop runs.
	 */
	public final void cancelAnimations(List<RecyclerView.ViewHolder> animations) {
		int size = animations.size();
		for (int i = size - 1; i >= 0; i--) {
			animations.get(i).itemView.animate().setStartDelay(0);
			animations.get(i).itemView.animate().cancel();
		}
	}

	@Override
	public void endAllAnimations() {
		// Pending removals have not started, so their views are unchanged apart from the
		// interpolator, and they are only reported finished. Pending additions were already made
		// transparent, scaled or shifted by animateAdd, so they are reset first.
		for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
			dispatchAnimationFinished(pendingRemovals.get(i));
			pendingRemovals.remove(i);
		}
		for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
			RecyclerView.ViewHolder item = pendingAdditions.get(i);
			resetView(item.itemView);
			dispatchAnimationFinished(item);
			pendingAdditions.remove(i);
		}
		for (int i = additionLists.size() - 1; i >= 0; i--) {
			ArrayList<RecyclerView.ViewHolder> additions = additionLists.remove(i);
			for (Iterator<RecyclerView.ViewHolder> iterator = additions.iterator(); iterator.hasNext(); ) {
				RecyclerView.ViewHolder holder = iterator.next();
				resetView(holder.itemView);
				dispatchAnimationFinished(holder);
				iterator.remove();
			}
		}

		cancelAnimations(additionAnimations);
		cancelAnimations(removeAnimations);

		super.endAllAnimations();
	}

	@Override
	public boolean isRunning() {
		// True while anything is queued, batched or running here or in the base class. Listeners
		// and endAnimation report all animations finished only once this turns false.
		return !additionAnimations.isEmpty()
				|| !removeAnimations.isEmpty()
				|| !additionLists.isEmpty()
				|| !pendingAdditions.isEmpty()
				|| !pendingRemovals.isEmpty()
				|| super.isRunning();
	}

	/**
	 * Holds durations in milliseconds as given to ViewPropertyAnimator.setDuration. duration
	 * drives removals and fade-and-scale additions and is the base of the stagger and removal
	 * delays; relatedDuration drives the ItemViewHolder slide-in.
	 */
	public static class Timing {

		public final int duration;
		public final int relatedDuration;

		public Timing(final int duration, final int relatedDuration) {
			this.duration = duration;
			this.relatedDuration = relatedDuration;
		}
	}

	/**
	 * Reads both durations from integer resources.
	 */
	public static Timing createTiming(final Resources resources) {
		return new Timing(
			resources.getInteger(R.integer.article_add_duration),
			resources.getInteger(R.integer.related_article_add_duration)
		);
	}
}
