/*
 * Holds one SVG path command with its parameters and draws segment arrays onto an Android Path.
 * toPath walks the segments in order, carrying the current point, the last control point and the
 * last moveto point from one segment to the next. It issues the matching Path calls and hands arcs
 * to arcTo. arcTo finds the ellipse centre in a frame where the ellipse is a unit circle, then
 * splits the sweep into pieces of at most 45 degrees, each drawn as one cubic Bézier.
 */
package unnamed;

import android.graphics.Path;

import java.util.Arrays;

/**
 * A single command of an SVG path together with its parameters.
 */
public class PathSegment {

  public char command;
  /**
   * Holds repeated parameter groups; toPath reads groups of 7 for arcs, 6 for C, 4 for S and Q, 1
   * for H and V, and 2 for every other command.
   */
  public float[] params;

  public PathSegment(char command, float[] params) {
    this.command = command;
    this.params = params;
  }

  /**
   * Make a copy of an existing segment.
   */
  public PathSegment(PathSegment initial) {
    this.command = initial.command;
    // The copy gets its own array, so editing its params leaves the source segment unchanged.
    this.params = Arrays.copyOfRange(initial.params, 0, initial.params.length);
  }

  /**
   * Convert an elliptical SVG arc to cubic Bézier segments on the given path.
   *
   * @param x1 x start point
   * @param y1 y start point
   * @param x2 x end point
   * @param y2 y end point
   * @param r1 hor radius
   * @param r2 ver radius
   * @param angle x-axis-rotation in degrees
   * @param largeArc if arc > 180
   * @param sweep_flag if angle is positive
   */
  public static void arcTo(Path p, float x1, float y1, float x2, float y2, float r1, float r2, float angle,
          boolean largeArc, boolean sweep_flag) {
    // One full turn, used below to move the sweep into the direction sweep_flag asks for.
    final double mul = 2 * Math.PI;

    double theta = Math.toRadians(angle);
    double cos = Math.cos(theta);
    double sin = Math.sin(theta);
    double startX = x1;
    double startY = y1;
    double rx = r1;
    double ry = r2;

    // End points rotated back and scaled to the unit circle
    double x1_ = (startY * sin + startX * cos) / rx;
    double y1_ = (startY * cos + -x1 * sin) / ry;
    double x2_ = (y2 * sin + x2 * cos) / rx;
    double y2_ = (y2 * cos + -x2 * sin) / ry;

    double dx = x1_ - x2_;
    double dy = y1_ - y2_;
    double midx = (x1_ + x2_) / 2.0;
    double midy = (y1_ + y2_) / 2.0;

    // Squared chord length in the unit-circle frame; zero means the two end points coincide, so
    // nothing is drawn.
    double dist = dy * dy + dx * dx;
    if (dist == 0.0) return; //co-located points

    // The centre lies on the chord's bisector, sqrt(offsetSquared) chord lengths from the
    // midpoint. Example: unit points (1,0) and (-1,0) give dist 4, offsetSquared 0, centre at the
    // midpoint.
    double offsetSquared = 1.0 / dist - 0.25;
    // Negative when the chord is longer than the unit diameter 2, i.e. dist above 4, so no circle
    // through both points exists.
    if (offsetSquared < 0.0) {
      // The radii are too small for the distance: scale them up and try again.
      float scale = (float) (Math.sqrt(dist) / 1.99999);
      arcTo(p, x1, y1, x2, y2, r1 * scale, r2 * scale, angle, largeArc, sweep_flag);
    } else {
      double s = Math.sqrt(offsetSquared);

      double sdx = dx * s;
      double sdy = s * dy;
      double cx, cy;
      // Equal flags put the centre on one side of the chord and unequal flags on the other, which
      // picks between the two circles through the end points.
      if (largeArc == sweep_flag) {
        cx = midx - sdy;
        cy = midy + sdx;
      } else {
        cx = midx + sdy;
        cy = midy - sdx;
      }
      double startAngle = Math.atan2(y1_ - cy, x1_ - cx);
      // Raw difference of the two polar angles, somewhere between minus and plus one full turn.
      double sweepAngle = Math.atan2(y2_ - cy, x2_ - cx) - startAngle;

      // A sweep whose sign disagrees with sweep_flag is wrapped by a full turn. Example: a raw
      // -π/2 with sweep_flag true becomes 3π/2.
      if (sweep_flag != (sweepAngle >= 0.0)) {
        if (sweepAngle > 0.0) sweepAngle -= mul;
        else sweepAngle += mul;
      }
      // Centre back in path coordinates
      cx *= rx;
      cy *= ry;
      double tcx = cx;
      cx = cx * cos - cy * sin;
      cy = cy * cos + tcx * sin;

      // Each piece covers at most π/4. Example: a 3π/2 sweep gives 6 pieces of 45 degrees; a zero
      // sweep gives 0, and the loop draws nothing.
      int n = (int) Math.ceil(Math.abs(sweepAngle * 4.0 / Math.PI));

      double cosTheta = Math.cos(theta);
      double sinTheta = Math.sin(theta);
      double cosStart = Math.cos(startAngle);
      double sinStart = Math.sin(startAngle);
      double negRx = -rx;
      double negRxCos = negRx * cosTheta;
      double rySin = ry * sinTheta;
      // Derivative of the ellipse at the start of the current segment
      double ep1x = negRxCos * sinStart - rySin * cosStart;
      double negRxSin = negRx * sinTheta;
      double ryCos = ry * cosTheta;
      double ep1y = cosStart * ryCos + sinStart * negRxSin;

      double anglePerSegment = sweepAngle / n;
      //Convert sweep angle to cubic bezier
      for (int i = 0; i < n; i++) {
        double endAngle = startAngle + anglePerSegment;
        double sin1 = Math.sin(endAngle);
        double cos1 = Math.cos(endAngle);

        // End point of this piece on the rotated ellipse, in path coordinates.
        double ctx = rx * cosTheta * cos1 + cx - rySin * sin1;
        double cty = ryCos * sin1 + (rx * sinTheta * cos1 + cy);
        // Derivative at the piece's end; it becomes the next piece's start derivative.
        double ep2x = negRxCos * sin1 - rySin * cos1;
        double ep2y = cos1 * ryCos + sin1 * negRxSin;

        double delta = endAngle - startAngle;
        double tanHalfDelta = Math.tan(delta / 2.0);
        // Tangent scale for the control points. Example: a 45-degree piece gives tan(π/8)≈0.4142,
        // sqrt(3·0.1716+4)≈2.1248, then (1.1248·0.7071)/3≈0.265.
        double t = (Math.sqrt(tanHalfDelta * 3.0 * tanHalfDelta + 4.0) - 1.0) * Math.sin(delta) / 3.0;

        p.rLineTo(0.0F, 0.0F);
        // The first control point leaves the start along the start derivative and the second backs
        // off from the end along the end derivative; startX and startY begin at x1 and y1, which
        // should be the path's current point.
        p.cubicTo((float) (ep1x * t + startX), (float) (ep1y * t + startY), (float) (ctx - t * ep2x),
                (float) (cty - t * ep2y), (float) ctx, (float) cty);

        // Carries this piece's end forward as the next piece's start.
        startAngle = endAngle;
        ep1y = ep2y;
        ep1x = ep2x;
        startX = ctx;
        startY = cty;
      }
    }
  }

  /**
   * Transforms a sequence of PathSegments into an Android Path.
   */
  public static void toPath(PathSegment[] segments, Path to) {

    // Holds curX, curY, ctrlX, ctrlY, moveX and moveY across segments; all start at 0, so a
    // leading relative command is measured from the origin.
    float[] coords = new float[6];
    // Starting as 'm' keeps a leading S, s, T or t from reflecting a control point.
    char prevCmd = 'm';
    for (int i = 0; i < segments.length; i++) {

      final char command = segments[i].command;
      final float[] params = segments[i].params;
      float curX = coords[0], curY = coords[1];
      float ctrlPtX = coords[2], ctrlPtY = coords[3];
      float movToX = coords[4], movToY = coords[5];
      // Also covers M, L, T and the lower-case forms, which take one x,y pair per group.
      int incr = 2;

      switch (command) {
        case 'Z':
        case 'z':
          to.close();

          // Reset the "current" point to the most recent "moveto" point.
          to.moveTo(movToX, movToY);
          curX = movToX;
          ctrlPtX = curX;
          curY = movToY;
          ctrlPtY = curY;

          break;

        case 'A':
        case 'a':
          incr = 7;
          break;

        case 'C':
        case 'c':
          incr = 6;
          break;

        case 'S':
        case 's':
        case 'Q':
        case 'q':
          incr = 4;
          break;

        case 'H':
        case 'h':
        case 'V':
        case 'v':
          incr = 1;
          break;
      }

      // params.length must be a multiple of incr, or the last group reads past the end of the
      // array; several groups act as repeated commands.
      for (int k = 0; k < params.length; k += incr) {

        switch (command) {

          case 'A':
            // Group layout is rx, ry, rotation, large-arc flag, sweep flag, x, y, and any non-zero
            // flag counts as true.
            arcTo(to, curX, curY, params[k + 5], params[k + 6], params[k + 0], params[k + 1], params[k + 2],
                    params[k + 3] != 0.0F, params[k + 4] != 0.0F);
            curX = params[k + 5];
            curY = params[k + 6];
            // After an arc the control point collapses onto the end point, so a following S or T
            // reflects to the current point.
            ctrlPtY = curY;
            ctrlPtX = curX;
            break;

          case 'C':
            to.cubicTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
            curX = params[k + 4];
            curY = params[k + 5];
            ctrlPtX = params[k + 2];
            ctrlPtY = params[k + 3];
            break;

          case 'H':
            to.lineTo(params[k + 0], curY);
            curX = params[k + 0];
            break;

          case 'Q':
            to.quadTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
            ctrlPtX = params[k + 0];
            ctrlPtY = params[k + 1];
            curX = params[k + 2];
            curY = params[k + 3];
            break;

          case 'V':
            to.lineTo(curX, params[k + 0]);
            curY = params[k + 0];
            break;

          case 'a':
            // The relative end point is made absolute, because arcTo takes absolute coordinates.
            arcTo(to, curX, curY, params[k + 5] + curX, params[k + 6] + curY, params[k + 0], params[k + 1],
                    params[k + 2], params[k + 3] != 0.0F, params[k + 4] != 0.0F);
            curX += params[k + 5];
            curY += params[k + 6];
            ctrlPtY = curY;
            ctrlPtX = curX;
            break;

          case 'c':
            to.rCubicTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
            // The control point is made absolute with curX and curY from before this curve, which
            // is why it is set before they advance.
            ctrlPtX = params[k + 2] + curX;
            ctrlPtY = params[k + 3] + curY;
            curX += params[k + 4];
            curY += params[k + 5];
            break;

          case 'h':
            to.rLineTo(params[k + 0], 0.0F);
            curX += params[k + 0];
            break;

          case 'q':
            to.rQuadTo(params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
            ctrlPtX = params[k + 0] + curX;
            ctrlPtY = params[k + 1] + curY;
            curX += params[k + 2];
            curY += params[k + 3];
            break;

          case 'v':
            to.rLineTo(0.0F, params[k + 0]);
            curY += params[k + 0];
            break;

          case 'L':
            to.lineTo(params[k + 0], params[k + 1]);
            curX = params[k + 0];
            curY = params[k + 1];
            break;

          case 'M':
            curX = params[k + 0];
            curY = params[k + 1];
            // Only the first pair moves and records the subpath start; later pairs in the same
            // segment draw lines.
            if (k > 0) {
              to.lineTo(params[k + 0], params[k + 1]);
            } else {
              to.moveTo(params[k + 0], params[k + 1]);
              movToX = curX;
              movToY = curY;
            }
            break;

          case 'S':
            // If previous command was not C, c, S, or s,
            // assume first control point is coincident with
            // current point.
            if ((prevCmd == 'c') || (prevCmd == 's') || (prevCmd == 'C') || (prevCmd == 'S')) {
              // The reflection 2·cur − ctrl is stored in curX and curY for use as the first
              // control point. Example: current (10,10) and control (6,8) give (14,12); both are
              // reset to the curve's end below.
              curY = curY * 2.0F - ctrlPtY;
              curX = curX * 2.0F - ctrlPtX;
            }
            to.cubicTo(curX, curY, params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
            ctrlPtX = params[k + 0];
            ctrlPtY = params[k + 1];
            curX = params[k + 2];
            curY = params[k + 3];
            break;

          case 'T':
            // If previous command was not Q, q, T, or t,
            // assume control point is coincident with
            // current point.
            if ((prevCmd == 'q') || (prevCmd == 't') || (prevCmd == 'Q') || (prevCmd == 'T')) {
              curX = curX * 2.0F - ctrlPtX;
              curY = curY * 2.0F - ctrlPtY;
            }
            to.quadTo(curX, curY, params[k + 0], params[k + 1]);
            // Stores the control point actually used, so a chained T reflects it again.
            ctrlPtY = curY;
            ctrlPtX = curX;
            curX = params[k + 0];
            curY = params[k + 1];
            break;

          case 'l':
            to.rLineTo(params[k + 0], params[k + 1]);
            curX += params[k + 0];
            curY += params[k + 1];
            break;

          case 'm':
            curX += params[k + 0];
            curY += params[k + 1];
            if (k > 0) {
              to.rLineTo(params[k + 0], params[k + 1]);
            } else {
              to.rMoveTo(params[k + 0], params[k + 1]);
              movToY = curY;
              movToX = curX;
            }
            break;

          case 's': {
            float reflectX;
            float reflectY;
            if ((prevCmd != 'c') && (prevCmd != 's') && (prevCmd != 'C') && (prevCmd != 'S')) {
              reflectX = 0.0F;
              reflectY = 0.0F;
            } else {
              // Relative form of the reflection: cur − ctrl; without a preceding cubic the offset
              // is zero, which puts the first control point on the current point.
              reflectY = curY - ctrlPtY;
              reflectX = curX - ctrlPtX;
            }
            to.rCubicTo(reflectX, reflectY, params[k + 0], params[k + 1], params[k + 2], params[k + 3]);
            ctrlPtX = params[k + 0] + curX;
            ctrlPtY = params[k + 1] + curY;
            curX += params[k + 2];
            curY += params[k + 3];
            break;
          }

          case 't': {
            float reflectX;
            float reflectY;
            if ((prevCmd != 'q') && (prevCmd != 't') && (prevCmd != 'Q') && (prevCmd != 'T')) {
              reflectY = 0.0F;
              reflectX = 0.0F;
            } else {
              reflectX = curX - ctrlPtX;
              reflectY = curY - ctrlPtY;
            }
            to.rQuadTo(reflectX, reflectY, params[k + 0], params[k + 1]);
            // Kept in absolute coordinates so the next t or T can reflect it.
            ctrlPtX = reflectX + curX;
            ctrlPtY = reflectY + curY;
            curX += params[k + 0];
            curY += params[k + 1];
            break;
          }
        }

        // Set after each group, so a second group in the same S or T segment reflects the control
        // point of the group before it.
        prevCmd = command;
      }

      // Writes the state back so the next segment starts from this one's end.
      coords[0] = curX;
      coords[1] = curY;
      coords[2] = ctrlPtX;
      coords[3] = ctrlPtY;
      coords[4] = movToX;
      coords[5] = movToY;
      prevCmd = command;
    }
  }
}
