/*
 * Constraint-layout guideline that exposes a single anchor, chosen by orientation, and adds it to
 * the linear solver. The anchor can sit at a fixed position, at an offset from the parent's start
 * or end side, or at a percent of the parent. setOrientation swaps the anchor and refills the
 * anchor lists. setPosition fixes the anchor's value and sets dirty, and addToSolver clears dirty
 * once it has added that value.
 */
package unnamed;

public class Guideline extends ConstraintWidget {
  /** Set when the anchor has been given a fixed value; cleared once that value is added to the solver. */
  public boolean dirty;

  /**
   * A value of -1 marks percent, beginOffset and endOffset as unset. addToSolver uses the first of
   * beginOffset, endOffset and percent that is not -1.
   */
  public float percent = -1.0f;

  public int beginOffset = -1;
  public int endOffset = -1;
  /**
   * The initial anchor G pairs with orientation 0. setOrientation selects F for orientation 1.
   */
  public ConstraintAnchor anchor = G;
  public int orientation;

  public Guideline() {
    orientation = 0;
    O.clear();
    O.add(anchor);
    final int len = N.length;
    for (int i = 0; i < len; i++) {
      N[i] = anchor;
    }
  }

  @Override
  public boolean isDirty() {
    return dirty;
  }

  @Override
  public boolean isPendingUpdate() {
    return dirty;
  }

  @Override
  public void R(LinearSystem system, boolean b) {
    // Returns early when R is null, as addToSolver also does.
    if (R == null) {
      return;
    }
    int value = system.o(anchor);
    if (orientation == 1) {
      W = value;
      X = 0;
      K(R.n());
      P(0);
    } else {
      W = 0;
      X = value;
      P(R.t());
      K(0);
    }
  }

  /**
   * Gives the anchor a fixed value and marks the guideline dirty.
   *
   * @param value the fixed value of the anchor
   */
  public void setPosition(int value) {
    ConstraintAnchor anchor = this.anchor;
    anchor.b = value;
    anchor.c = true;
    dirty = true;
  }

  /**
   * Set the orientation of the Guideline
   *
   * <p>With 1 the anchor sits on the left and right sides, with any other value on the top and
   * bottom sides.
   *
   * @param orientation orientation, either 1 or 0
   */
  public void setOrientation(int orientation) {
    // Setting the same orientation returns early, so the anchor and lists are not rebuilt.
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    O.clear();
    // Any value other than 1 selects G, so values besides 0 and 1 are treated like 0 here.
    if (this.orientation == 1) {
      this.anchor = F;
    } else {
      this.anchor = G;
    }
    O.add(this.anchor);
    final int len = N.length;
    for (int i = 0; i < len; i++) {
      N[i] = this.anchor;
    }
  }

  @Override
  public void addToSolver(LinearSystem system, boolean optimize) {
    final ConstraintWidgetContainer parent =
        (ConstraintWidgetContainer) R;
    if (parent == null) {
      return;
    }
    // Left and right with Q[0] are the defaults, used for orientation 1. Orientation 0 switches to
    // the parent's top and bottom and checks Q[1] instead.
    ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.a.LEFT);
    ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.a.RIGHT);
    ConstraintWidget p = R;
    boolean parentWrapContent =
        p != null
            && p.Q[0]
                == ConstraintWidget.DimensionBehavior.WRAP_CONTENT;
    if (orientation == 0) {
      left = parent.getAnchor(ConstraintAnchor.a.TOP);
      right = parent.getAnchor(ConstraintAnchor.a.BOTTOM);
      p = R;
      parentWrapContent =
          p != null
              && p.Q[1]
                  == ConstraintWidget.DimensionBehavior.WRAP_CONTENT;
    }
    // A fixed position set by setPosition wins over the offsets and percent. It is handed to the
    // solver once and dirty is cleared, so later calls fall through to the offset or percent
    // rules.
    if (dirty && anchor.c) {
      q6 begin = system.l(anchor);
      system.e(begin, anchor.d());
      if (beginOffset != -1) {
        if (parentWrapContent) {
          system.f(system.l(right), begin, 0, 5);
        }
      } else if (endOffset != -1) {
        if (parentWrapContent) {
          q6 end = system.l(right);
          system.f(begin, system.l(left), 0, 5);
          system.f(end, begin, 0, 5);
        }
      }
      dirty = false;
      return;
    }
    // beginOffset wins over endOffset, and endOffset wins over percent. Each rule ties the anchor
    // to one parent variable and passes 8 as the last argument.
    if (beginOffset != -1) {
      q6 begin = system.l(anchor);
      q6 parentLeft = system.l(left);
      system.d(begin, parentLeft, this.beginOffset, 8);
      if (parentWrapContent) {
        system.f(system.l(right), begin, 0, 5);
      }
    } else if (endOffset != -1) {
      q6 begin = system.l(anchor);
      q6 end = system.l(right);
      // The end offset is negated relative to the parent's end variable. For example, endOffset 20
      // is passed as -20.
      system.d(begin, end, -endOffset, 8);
      if (parentWrapContent) {
        system.f(begin, system.l(left), 0, 5);
        system.f(end, begin, 0, 5);
      }
    } else if (percent != -1.0f) {
      q6 begin = system.l(anchor);
      q6 end = system.l(right);
      float value = percent;
      // The row gets coefficient -1 on the anchor and percent on the parent's end variable before
      // system.c adds it. For percent 0.25 the coefficients are -1 and 0.25.
      l6 row = system.m();
      row.e.i(begin, -1.0f);
      row.e.i(end, value);
      system.c(row);
    }
  }

  @Override
  public boolean hasSolverAnchor() {
    return true;
  }

  @Override
  public ConstraintAnchor getAnchor(ConstraintAnchor.a type) {
    // The anchor is only exposed on the sides that match the orientation.
    switch (type.ordinal()) {
      // Ordinals 0 and 5 to 8 return null. Ordinals 1 and 3 return the anchor only for orientation
      // 1, and 2 and 4 only for orientation 0. Any other case reaches the AssertionError.
      case 0:
      case 5:
      case 6:
      case 7:
      case 8:
        return null;
      case 1:
      case 3:
        if (orientation == 1) {
          return anchor;
        }
        break;
      case 2:
      case 4:
        if (orientation == 0) {
          return anchor;
        }
        break;
      default:
        break;
    }
    throw new AssertionError(type.name());
  }
}
