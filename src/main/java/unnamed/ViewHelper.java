/*
 * Helps view transitions: a view's own alpha is kept in a tag so the transition alpha acts as a
 * factor on top of it, the hidden View members setFrame and mViewFlags are reached by reflection,
 * and matrices between a view and its root are composed from its ancestors. Reflective lookups run
 * once and are cached in static fields, so a missing member makes the related call a no-op from
 * then on.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import com.opera.mini.pro.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewHelper {
   public static Method setFrameMethod;
   /**
    * Set after the first attempt even when the lookup fails, so it is never retried.
    */
   public static boolean setFrameLookedUp;
   public static Field viewFlagsField;
   public static boolean viewFlagsLookedUp;

   /**
    * Drops the saved alpha only for a VISIBLE view; other views keep it.
    */
   public void clearSavedAlpha(View view) {
      if(view.getVisibility() == View.VISIBLE) {
         view.setTag(R.id.save_non_transition_alpha, null);
      }

   }

   /**
    * Divides the current alpha by the saved one: saved 0.5 and current 0.25 give 0.5. A saved 0
    * gives Infinity or NaN under float division.
    */
   public float getTransitionAlpha(View view) {
      Float savedAlpha = (Float)view.getTag(R.id.save_non_transition_alpha);
      float alpha;
      if(savedAlpha != null) {
         alpha = savedAlpha.floatValue();
         alpha = view.getAlpha() / alpha;
      } else {
         alpha = view.getAlpha();
      }

      return alpha;
   }

   /**
    * Saves only when no value is stored, so repeated calls keep the first, pre-transition alpha.
    */
   public void saveAlpha(View view) {
      if(view.getTag(R.id.save_non_transition_alpha) == null) {
         view.setTag(R.id.save_non_transition_alpha, Float.valueOf(view.getAlpha()));
      }

   }

   /**
    * A missing method makes this a no-op and an access error is ignored, but an exception thrown
    * by setFrame itself is rethrown as a RuntimeException wrapping its cause.
    */
   public void setFrame(View view, int left, int top, int right, int bottom) {
      Method method;
      if(!setFrameLookedUp) {
         try {
            method = View.class.getDeclaredMethod("setFrame", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            setFrameMethod = method;
            method.setAccessible(true);
         } catch (NoSuchMethodException e) {
            ;
         }

         setFrameLookedUp = true;
      }

      method = setFrameMethod;
      if(method != null) {
         try {
            method.invoke(view, new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)});
         } catch (IllegalAccessException e) {
            ;
         } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
         }
      }

   }

   /** Sets the view's bounds without a layout pass. */
   public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      this.setFrame(view, left, top, right, bottom);
   }

   /**
    * Scales the saved alpha: saved 0.8 and alpha 0.5 set 0.4; with nothing saved the alpha is set
    * directly.
    */
   public void setTransitionAlpha(View view, float alpha) {
      Float savedAlpha = (Float)view.getTag(R.id.save_non_transition_alpha);
      if(savedAlpha != null) {
         view.setAlpha(savedAlpha.floatValue() * alpha);
      } else {
         view.setAlpha(alpha);
      }

   }

   public void setVisibilityFlags(View view, int visibility) {
      if(!viewFlagsLookedUp) {
         try {
            Field field = View.class.getDeclaredField("mViewFlags");
            viewFlagsField = field;
            field.setAccessible(true);
         } catch (NoSuchFieldException e) {
            ;
         }

         viewFlagsLookedUp = true;
      }

      Field field = viewFlagsField;
      if(field != null) {
         try {
            // -13 is ~12, so this clears the INVISIBLE (4) and GONE (8) bits before OR-ing the new
            // value in; a GONE view given 0 becomes VISIBLE without going through setVisibility.
            visibility = field.getInt(view) & -13 | visibility;
            viewFlagsField.setInt(view, visibility);
         } catch (IllegalAccessException e) {
            ;
         }
      }

   }

   /**
    * Recurses to the root first, then pre-multiplies each level, so the matrix maps the view's
    * local points to root coordinates, composed onto whatever it already holds. A child at top 300
    * under a parent scrolled by 100 lands at y 200 relative to that parent.
    */
   public void getMatrixFromRoot(View view, Matrix matrix) {
      ViewParent parent = view.getParent();
      if(parent instanceof View) {
         View parentView = (View)parent;
         this.getMatrixFromRoot(parentView, matrix);
         matrix.preTranslate((float)(-parentView.getScrollX()), (float)(-parentView.getScrollY()));
      }

      matrix.preTranslate((float)view.getLeft(), (float)view.getTop());
      Matrix viewMatrix = view.getMatrix();
      if(!viewMatrix.isIdentity()) {
         matrix.preConcat(viewMatrix);
      }

   }

   /**
    * The inverse walk: post-multiplies each level so root points map into the view; a view matrix
    * that cannot be inverted is left out.
    */
   public void getMatrixToRoot(View view, Matrix matrix) {
      ViewParent parent = view.getParent();
      if(parent instanceof View) {
         View parentView = (View)parent;
         this.getMatrixToRoot(parentView, matrix);
         matrix.postTranslate((float)parentView.getScrollX(), (float)parentView.getScrollY());
      }

      matrix.postTranslate((float)(-view.getLeft()), (float)(-view.getTop()));
      Matrix viewMatrix = view.getMatrix();
      if(!viewMatrix.isIdentity()) {
         Matrix inverse = new Matrix();
         if(viewMatrix.invert(inverse)) {
            matrix.postConcat(inverse);
         }
      }

   }
}
