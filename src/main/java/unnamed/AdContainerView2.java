/*
 * Supplies the click view by attaching an AdContainerLayout that fills the parent's width and
 * wraps its height, reports no media, and on release asks that layout's controller to release.
 * releaseViews reads adView, so createClickView must run first.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdContainerView2 extends UrlCallbacks {
   public AdContainerLayout adView;

   public AdContainerView2(Context context) {
      super(context);
   }

   @Override
   public View createClickView() {
      this.adView = new AdContainerLayout(this.context);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.addView(this.adView, params);
      return this.adView;
   }

   @Override
   public boolean hasMedia() {
      return false;
   }

   @Override
   public void onPrepare() {
   }

   @Override
   public void releaseViews() {
      // A layout whose controller was never set is left alone.
      AdController controller = this.adView.controller;
      if (controller != null) {
         controller.release();
      }

   }
}
