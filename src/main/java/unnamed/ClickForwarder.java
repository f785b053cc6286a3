/*
 * Relays any click on the view it is set on to the owner holder's headline text view.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.ExtraClickTextView;

public final class ClickForwarder implements View.OnClickListener {
   public final ViewBindingSet owner;

   public ClickForwarder(ViewBindingSet owner) {
      this.owner = owner;
   }

   @Override public final void onClick(View view) {
      ExtraClickTextView textView = this.owner.holder.getHeadlineTextView();
      // Without a headline view the click is dropped.
      if (textView != null) {
         textView.performClick();
      }
   }
}
