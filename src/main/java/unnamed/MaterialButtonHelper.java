/*
 * Holds the styling state of a MaterialButton and finds the MaterialShapeDrawable layers in its
 * layered background. getMaterialShape picks layer 0 or 1: on Lollipop and later it looks inside
 * an InsetDrawable wrapper, and on older versions it looks directly in layerDrawable.
 * getMaterialShapeDrawable picks layer 2 if present, else layer 1. updateShapeAppearance stores a
 * new model and pushes it to each layer it finds. Every lookup returns null while layerDrawable is
 * unset.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class MaterialButtonHelper {
   public static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
   public final MaterialButton button;
   public ShapeAppearanceModel shapeAppearance;
   public int insetLeft;
   public int insetRight;
   public int insetTop;
   public int insetBottom;
   public int cornerRadius;
   public int strokeWidth;
   public ColorStateList strokeColor;
   public ColorStateList backgroundTint;
   public PorterDuff.Mode backgroundTintMode;
   public boolean checkable;
   public Drawable rippleDrawable;
   public ColorStateList rippleColor;
   public LayerDrawable layerDrawable;
   public boolean hasCompatInset = false;
   public boolean isCompatDirty = false;

   public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
      this.button = button;
      this.shapeAppearance = shapeAppearance;
   }

   public Shapeable getMaterialShapeDrawable() {
      LayerDrawable layers = this.layerDrawable;
      // Needs at least two layers. With three or more the shape is at index 2, and with exactly
      // two it is at index 1; for example, a three-layer background returns layer 2.
      if (layers != null && layers.getNumberOfLayers() > 1) {
         return this.layerDrawable.getNumberOfLayers() > 2 ? (Shapeable)this.layerDrawable.getDrawable(2) : (Shapeable)this.layerDrawable.getDrawable(1);
      } else {
         return null;
      }
   }

   public MaterialShapeDrawable getMaterialShape() {
      // Defaults to layer 1 rather than the first layer.
      return this.getMaterialShape(false);
   }

   public final MaterialShapeDrawable getMaterialShape(boolean firstLayer) {
      LayerDrawable layers = this.layerDrawable;
      if (layers != null && layers.getNumberOfLayers() > 0) {
         if (IS_LOLLIPOP) {
            // On Lollipop and later, the first layer must be an InsetDrawable that wraps another
            // LayerDrawable; any other structure makes these casts throw ClassCastException.
            layers = (LayerDrawable)((InsetDrawable)this.layerDrawable.getDrawable(0)).getDrawable();
            byte layerIndex;
            if (firstLayer) {
               layerIndex = 0;
            } else {
               layerIndex = 1;
            }

            return (MaterialShapeDrawable)layers.getDrawable(layerIndex);
         } else {
            // Before Lollipop the shapes sit directly in layerDrawable.
            LayerDrawable ownLayers = this.layerDrawable;
            byte layerIndex;
            if (firstLayer) {
               layerIndex = 0;
            } else {
               layerIndex = 1;
            }

            return (MaterialShapeDrawable)ownLayers.getDrawable(layerIndex);
         }
      } else {
         return null;
      }
   }

   public void updateShapeAppearance(ShapeAppearanceModel model) {
      this.shapeAppearance = model;
      // Each layer is looked up again after its null check, and missing layers are skipped, so
      // this may be called before the background exists.
      if (this.getMaterialShape() != null) {
         MaterialShapeDrawable drawable = this.getMaterialShape();
         drawable.setShapeAppearanceModel(model);
      }

      if (this.getMaterialShape(true) != null) {
         MaterialShapeDrawable firstDrawable = this.getMaterialShape(true);
         firstDrawable.setShapeAppearanceModel(model);
      }

      if (this.getMaterialShapeDrawable() != null) {
         this.getMaterialShapeDrawable().setShapeAppearanceModel(model);
      }

   }
}
