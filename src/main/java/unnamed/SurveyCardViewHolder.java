/*
 * Shows an ad item's presenter view inside a clickable card in a recycler list. Binding moves the
 * presenter view from any old parent into the card, centered, and hooks card clicks; unbinding
 * empties the card and drops the listener. Attaching to a recycler view refreshes the item's
 * visibility, and detaching notifies the presenter.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.ExtraClickCardView;

public class SurveyCardViewHolder extends AdViewHolder2 {

	public final ExtraClickCardView card;
	public AdChoicesTypes boundItem;

        public SurveyCardViewHolder (final Context context) {
            super ( new ExtraClickCardView( context ) );
	    this.card = (ExtraClickCardView)this.itemView;
	    // match the parent's width, wrap the content's height
	    this.card.setLayoutParams (
		new ViewGroup.
		LayoutParams (
		    ViewGroup.LayoutParams
	            .MATCH_PARENT, 
		    ViewGroup.LayoutParams
		    .WRAP_CONTENT
		    ) 
		);
	}

	@Override 
	public void setRecyclerView(final RecyclerView recyclerView) {
	    super
	      .setRecyclerView(recyclerView);
	    // Before the first bind there is no item, so nothing is updated.
	    if(this.boundItem != null)
	    this.boundItem.updateVisibility (
		boundItem.helper.isFullyVisible() 
		);
	}

	@Override
	public void onItemBound (final ListItem2 item) {
	    super
	      .onItemBound(item);
	    this.   boundItem = (AdChoicesTypes)item;
	    View vi = this.boundItem.presenter.              view;
	    // A view can have only one parent and addView throws otherwise, so it is detached from any
	    // earlier card first.
	    if (vi.getParent() != null) ((ViewGroup)vi.getParent())
	      .removeView(vi);
	    this.card.addView(
		vi,
		new FrameLayout.LayoutParams (
		    FrameLayout.LayoutParams.WRAP_CONTENT,
		    FrameLayout.LayoutParams.WRAP_CONTENT,
			     Gravity.CENTER
			              )
		);
	   
	    this.card.clickListener = this::onCardClicked;

	}

	@Override 
	public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
	    super
	      .onDetachedFromRecyclerView(recyclerView);
	    if(this.boundItem != null)
	    this.boundItem.
		   presenter.
	      onViewDetached();
	}
	
	@Override
	public void onUnbound() {
	    super
	      .onUnbound();
	    this.card.
		 removeAllViews();
	    this.card.clickListener = null;
	}

	/**
	 * Unless the item's state is locked, a click first marks it visible and replaceable; the click
	 * is handled in both cases. The listener exists only between bind and unbind, so an item is
	 * set.
	 */
	public void onCardClicked(final View v) {
	    if (!this .
		  boundItem
		  .isStateLocked()) {
		this.boundItem
		  .state = AdMobAd.State.VisibleAndReplaceable;
	    }
	    this .
		 boundItem
		  .handleClick();
        }

}
