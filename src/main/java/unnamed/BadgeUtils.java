/*
 * Rebuilds badge drawables from saved states, saves their states back, and attaches or detaches a
 * badge on an anchor view. restoreBadgeDrawables and saveBadgeStates convert between a SparseArray
 * of drawables and a ParcelableSparseArray, keeping the same menu item ids as keys. The attach and
 * detach methods branch on isLegacyApi. On older API levels the badge becomes the FrameLayout
 * container's foreground; otherwise it is added to the anchor view's overlay. A detach must
 * therefore be given the same container or anchor that the badge was attached with.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.internal.ParcelableSparseArray;

import java.lang.ref.WeakReference;

public class BadgeUtils {
  /**
   * True below API 18 (JELLY_BEAN_MR2). It is fixed once at class load, and both attach and detach
   * read it.
   */
  public static final boolean isLegacyApi = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2);

  /**
   * Creates {@link BadgeDrawable}s from the saved states in the given {@link ParcelableSparseArray}.
   *
   * @see BadgeDrawable
   */
  public static SparseArray<BadgeDrawable> restoreBadgeDrawables(
      Context context, ParcelableSparseArray badgeSavedStates) {
    // Each saved entry yields a fresh drawable whose fields are copied over one by one. A null
    // entry aborts the whole restore with IllegalArgumentException.
    SparseArray<BadgeDrawable> result = new SparseArray<>(badgeSavedStates.size());
    for (int i = 0; i < badgeSavedStates.size(); i++) {
      int menuItemId = badgeSavedStates.keyAt(i);
      BadgeDrawable.SavedState savedState = (BadgeDrawable.SavedState) badgeSavedStates.valueAt(i);
      if (savedState == null) {
        throw new IllegalArgumentException("BadgeDrawable's savedState cannot be null");
      }
      BadgeDrawable badgeDrawable = new BadgeDrawable(context);
      int storedBadgeNumber = savedState.e;

      BadgeDrawable.SavedState badgeState = badgeDrawable.h;
      // The value is copied, and the drawable is laid out again, only when it differs from the new
      // drawable's default.
      if (badgeState.e != storedBadgeNumber) {
        badgeState.e = storedBadgeNumber;
        double min = storedBadgeNumber;
        Double.isNaN(min);
        Double.isNaN(min);
        Double.isNaN(min);
        Double.isNaN(min);
        Double.isNaN(min);
        // k is derived as 10^(e-1) - 1. A stored value of 4 gives 10^3 - 1 = 999, and a value of 0
        // gives (int) 0.1 - 1 = -1.
        badgeDrawable.k = ((int) Math.pow(10.0d, min - 1.0d)) - 1;
        badgeDrawable.c.d = true;
        badgeDrawable.f();
        badgeDrawable.invalidateSelf();
      }
      int number = savedState.d;
      // -1 marks that no number was stored, so the default is kept; any other negative value is
      // clamped to 0.
      if (number != -1) {
        int newNumber = Math.max(0, number);
        BadgeDrawable.SavedState badgeState2 = badgeDrawable.h;
        if (badgeState2.d != newNumber) {
          badgeState2.d = newNumber;
          badgeDrawable.c.d = true;
          badgeDrawable.f();
          badgeDrawable.invalidateSelf();
        }
      }

      int defaultColor = savedState.a;
      badgeDrawable.h.a = defaultColor;
      ColorStateList valueOf = ColorStateList.valueOf(defaultColor);
      BadgeShape materialShapeDrawable = badgeDrawable.b;
      if (materialShapeDrawable.a.d != valueOf) {
        materialShapeDrawable.q(valueOf);
        badgeDrawable.invalidateSelf();
      }

      int defaultBadgeColor = savedState.b;
      badgeDrawable.h.b = defaultBadgeColor;
      if (badgeDrawable.c.a.getColor() != defaultBadgeColor) {
        badgeDrawable.c.a.setColor(defaultBadgeColor);
        badgeDrawable.invalidateSelf();
      }

      int horizontalBadgeGravity = savedState.i;
      BadgeDrawable.SavedState badgeState3 = badgeDrawable.h;
      if (badgeState3.i != horizontalBadgeGravity) {
        badgeState3.i = horizontalBadgeGravity;
        // The new gravity is stored in any case. Re-anchoring and relayout run only while the
        // anchor view is still alive, and the container reference may be null.
        WeakReference<View> weakReference = badgeDrawable.o;
        if (weakReference != null && weakReference.get() != null) {
          View view = badgeDrawable.o.get();
          WeakReference<ViewGroup> weakReference2 = badgeDrawable.p;
          ViewGroup viewGroup = weakReference2 != null ? weakReference2.get() : null;
          badgeDrawable.o = new WeakReference<>(view);
          badgeDrawable.p = new WeakReference<>(viewGroup);
          badgeDrawable.f();
          badgeDrawable.invalidateSelf();
        }
      }

      int badgeHorizontalOffset = savedState.j;
      badgeDrawable.h.j = badgeHorizontalOffset;
      // Each offset change is followed by f() so that the drawable's layout reflects it.
      badgeDrawable.f();

      int badgeVerticalOffset = savedState.k;
      badgeDrawable.h.k = badgeVerticalOffset;
      badgeDrawable.f();

      result.put(menuItemId, badgeDrawable);
    }
    return result;
  }

  /**
   * Collects the saved state of each {@link BadgeDrawable} into a {@link ParcelableSparseArray}.
   *
   * @see BadgeDrawable
   */
  public static ParcelableSparseArray saveBadgeStates(SparseArray<BadgeDrawable> badgeDrawables) {
    ParcelableSparseArray result = new ParcelableSparseArray();
    for (int i = 0; i < badgeDrawables.size(); i++) {
      int menuItemId = badgeDrawables.keyAt(i);
      BadgeDrawable badgeDrawable = badgeDrawables.valueAt(i);
      if (badgeDrawable == null) {
        throw new IllegalArgumentException("badgeDrawable cannot be null");
      }
      // The drawable's own state object h is put into the result; no copy is made here.
      result.put(menuItemId, badgeDrawable.h);
    }
    return result;
  }

  /**
   * Removes a {@link BadgeDrawable} from an anchor view.
   *
   * @param badgeDrawable the {@link BadgeDrawable} to be removed.
   * @param anchorView the anchor view that the badgeDrawable is currently attached to.
   * @param badgeContainer the parent view whose foreground holds the badge on legacy API levels.
   */
  public static void detachBadgeDrawable(
      BadgeDrawable badgeDrawable,
      View anchorView,
      FrameLayout badgeContainer) {
    // A null badge is ignored. On legacy levels the container's foreground is cleared, whatever it
    // currently holds.
    if (badgeDrawable == null) {
      return;
    }
    if (isLegacyApi) {
      badgeContainer.setForeground(null);
    } else {
      anchorView.getOverlay().remove(badgeDrawable);
    }
  }

  /**
   * Attaches a {@link BadgeDrawable} to an anchor view and updates its bounds.
   *
   * @param badgeDrawable The badge drawable to attach
   * @param anchorView the anchor view to attach the badge to
   * @param badgeContainer the parent view whose drawing rect is used on legacy API levels.
   */
  public static void attachBadgeDrawable(
      BadgeDrawable badgeDrawable, View anchorView, FrameLayout badgeContainer) {
    Rect tmpRect = new Rect();
    // Bounds come from the container's drawing rect on legacy levels and from the anchor's drawing
    // rect otherwise.
    View view = isLegacyApi ? badgeContainer : anchorView;
    view.getDrawingRect(tmpRect);
    badgeDrawable.setBounds(tmpRect);
    // The anchors are recorded before f() and invalidateSelf() run, so that update works with the
    // new anchor and container.
    badgeDrawable.o = new WeakReference<>(anchorView);
    badgeDrawable.p = new WeakReference<>(badgeContainer);
    badgeDrawable.f();
    badgeDrawable.invalidateSelf();
    if (isLegacyApi) {
      badgeContainer.setForeground(badgeDrawable);
    } else {
      anchorView.getOverlay().add(badgeDrawable);
    }
  }

  /**
   * Names aside, the first pair is the centre and the second pair is the half-width and
   * half-height. For example, (10, 20, 3, 4) gives left 7, top 16, right 13, bottom 24; the int
   * casts truncate toward zero.
   */
  public static void setRectAround(Rect rect, float topLeftX, float topLeftY, float bottomRightX, float bottomRightY) {
    rect.set((int) (topLeftX - bottomRightX), (int) (topLeftY - bottomRightY), (int) (topLeftX + bottomRightX), (int) (topLeftY + bottomRightY));
  }
}
