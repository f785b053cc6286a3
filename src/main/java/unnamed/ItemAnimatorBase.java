package unnamed;

import androidx.recyclerview.widget.IgnoredViewHolders;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Handles change animations for subclasses, which must also be BaseItemAnimator because
 * animateChange casts this to that type. A change on the same holder becomes a move. Otherwise
 * both holders are reset, the new one is placed over the old, and the pair is queued in
 * pendingChanges to run later.
 */
public abstract class ItemAnimatorBase extends RecyclerView.ItemAnimator {
	public boolean supportsChangeAnimations = true;

	@Override
	public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
		int fromLeft = preInfo.left;
		int fromTop = preInfo.top;
		int toLeft;
		int toTop;
		// An ignored new holder gets the start position as its target, so no offset is applied.
		if(IgnoredViewHolders.shouldIgnore(newHolder)) {
			toLeft = preInfo.left;
			toTop = preInfo.top;
		} else {
			toLeft = postInfo.left;
			toTop = postInfo.top;
		}

		BaseItemAnimator _this = (BaseItemAnimator) this;
		boolean result;
		if(oldHolder == newHolder) {
			result = _this.animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
		} else {
			// These are saved before resetAnimation and set back after it, so the old view keeps
			// its current offset and opacity.
			float prevTranslationX = oldHolder.itemView.getTranslationX();
			float prevTranslationY = oldHolder.itemView.getTranslationY();
			float prevAlpha = oldHolder.itemView.getAlpha();
			_this.resetAnimation(oldHolder);
			oldHolder.itemView.setTranslationX(prevTranslationX);
			oldHolder.itemView.setTranslationY(prevTranslationY);
			oldHolder.itemView.setAlpha(prevAlpha);
			_this.resetAnimation(newHolder);
			// The new holder starts where the old one is shown and fades in
			newHolder.itemView.setTranslationX(-(int) (toLeft - fromLeft - prevTranslationX));
			newHolder.itemView.setTranslationY(-(int) (toTop - fromTop - prevTranslationY));
			newHolder.itemView.setAlpha(0.0F);
			_this.pendingChanges.add(new BaseItemAnimator.ChangeInfo(oldHolder, newHolder,
					fromLeft, fromTop, toLeft, toTop));

			result = true;
		}

		return result;
	}

	public abstract boolean animateRemove(RecyclerView.ViewHolder holder);

	public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

	public abstract boolean animateAdd(RecyclerView.ViewHolder holder);
}
