/*
 * Installs a RoundRectShadowDrawable as a card's background and keeps the card's minimum size and
 * content padding in line with that drawable's shadow and corner sizes. initialize builds the
 * drawable, stores it in the delegate's field a, sets it on the owning CardView and then calls
 * updatePadding. setRadius, getRadius and the size methods read it back through getDrawable, so
 * initialize must run first for a given delegate.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardView$a;

public class CardViewBackgroundImpl implements CardViewImpl {
   public final RectF rect = new RectF();

   public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
      RoundRectShadowDrawable backgroundDrawable = new RoundRectShadowDrawable(context.getResources(), backgroundColor, radius, elevation, maxElevation);
      // The drawable takes addPaddingForCorners from the owning CardView's b_3 field before it is
      // installed.
      backgroundDrawable.addPaddingForCorners = ((CardView$a)cardView).this$0.b_3;
      backgroundDrawable.invalidateSelf();
      ((CardView$a)cardView).a = backgroundDrawable;
      CardView cardView2 = ((CardView$a)cardView).this$0;
      // The drawable is stored in the delegate before it becomes the background, and updatePadding
      // runs last because it reads the drawable back through getDrawable.
      cardView2.setBackgroundDrawable(backgroundDrawable);
      this.updatePadding(cardView);
   }

   public void setRadius(CardViewDelegate cardView, float radius) {
      RoundRectShadowDrawable drawable = this.getDrawable(cardView);
      // The radius is stored as the drawable's corner radius, which getRadius reads back. The
      // shadow sizes stay unchanged; the padding follows the new corners.
      drawable.setCornerRadius(radius);
      this.updatePadding(cardView);
   }

   public float getRadius(CardViewDelegate cardView) {
      return this.getDrawable(cardView).cornerRadius;
   }

   public void updatePadding(CardViewDelegate cardView) {
      Rect shadowPadding = new Rect();
      this.getDrawable(cardView).getPadding(shadowPadding);
      int minWidth = (int)Math.ceil((double)this.getMinWidth(cardView));
      // The height floor comes from getMaxElevation, which scales the shadow by 1.5 vertically;
      // the width floor uses the unscaled shadow.
      int minHeight = (int)Math.ceil((double)this.getMaxElevation(cardView));
      CardView cardView2 = ((CardView$a)cardView).this$0;
      // k and l are called only when the computed size is larger than the stored one, so the
      // minimum sizes never shrink here.
      if (minWidth > cardView2.c_3) {
         CardView.k(cardView2, minWidth);
      }

      CardView cardView1 = ((CardView$a)cardView).this$0;
      if (minHeight > cardView1.d_4) {
         CardView.l(cardView1, minHeight);
      }

      ((CardView$a)cardView).a(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
   }

   public float getMaxElevation(CardViewDelegate cardView) {
      RoundRectShadowDrawable background = this.getDrawable(cardView);
      float maxShadow = background.rawMaxShadowSize;
      // With rawMaxShadowSize 4, cornerRadius 8 and insetShadow 1: content = max(4, 3 + 9) * 2 =
      // 24, and the result is (6 + 1) * 2 + 24 = 38.
      float content = Math.max(maxShadow, maxShadow * 1.5F / 2.0F + (background.cornerRadius + background.insetShadow)) * 2.0F;
      return (background.rawMaxShadowSize * 1.5F + background.insetShadow) * 2.0F + content;
   }

   public float getMinWidth(CardViewDelegate cardView) {
      RoundRectShadowDrawable background = this.getDrawable(cardView);
      float maxShadow = background.rawMaxShadowSize;
      // With rawMaxShadowSize 4, cornerRadius 8 and insetShadow 1: content = max(4, 2 + 9) * 2 =
      // 22, and the result is (4 + 1) * 2 + 22 = 32.
      float content = Math.max(maxShadow, maxShadow / 2.0F + (background.cornerRadius + background.insetShadow)) * 2.0F;
      return (background.rawMaxShadowSize + background.insetShadow) * 2.0F + content;
   }

   public final RoundRectShadowDrawable getDrawable(CardViewDelegate cardView) {
      return (RoundRectShadowDrawable)((CardView$a)cardView).a;
   }
}
