/*
 * Models one attachment point of a layout widget and its link to an anchor on another widget.
 * connectInternal checks isValidConnection, stores the target and adds this anchor to the target's
 * dependents set. reset undoes both sides of that link. Margins come from three places: the margin
 * given to connect, the gone margin used while the target's owner has visibility 8, and a separate
 * final value that only setMargin writes and getMargin reads. getOpposite pairs left with right
 * and top with bottom on the same owner, and hasConnectedDependents uses it to test the far side
 * of each dependent.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintAnchor {
    public SolverVariable solverVariable;
    /**
     * Meaningful only while hasFinalValue is true; setMargin sets both fields and reset clears
     * both.
     */
    public int finalValue;
    public boolean hasFinalValue;
    public final ConstraintWidget owner;
    /**
     * The anchor this one is attached to; null means unconnected, which is all isConnected checks.
     */
    public ConstraintAnchor target;
    public final AnchorType type;
    /**
     * Anchors whose target is this anchor. The set is created on the first incoming connection and
     * set back to null when reset leaves it empty.
     */
    public HashSet<ConstraintAnchor> dependents = null;
    public int margin = 0;
    /**
     * A value of -1 means no gone margin; getResolvedMargin uses it only when it is above -1.
     */
    public int goneMargin = -1;

    public enum AnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y;

        private AnchorType() {
        }
    }

    public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Connects without a gone margin and without forcing, so an invalid pairing is refused and
     * false is returned.
     */
    public boolean connect(ConstraintAnchor constraintAnchor, int n) {
        return connectInternal(constraintAnchor, n, -1, false);
    }

    /**
     * A null target disconnects through reset and still reports success. Otherwise,
     * forceConnection skips the validity check, and the link is recorded on both sides.
     */
    public boolean connectInternal(ConstraintAnchor target2, int margin, int goneMargin, boolean forceConnection) {
        if (target2 == null) {
            reset();
            return true;
        } else if (forceConnection || isValidConnection(target2)) {
            this.target = target2;
            if (target2.dependents == null) {
                target2.dependents = new HashSet<>();
            }
            if (this.target.dependents != null) {
                this.target.dependents.add(this);
            }
            // A margin of zero or below is stored as 0, but goneMargin is kept as given, including
            // -1.
            if (margin > 0) {
                this.margin = margin;
            } else {
                this.margin = 0;
            }
            this.goneMargin = goneMargin;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the owner of each dependent anchor, with the same three arguments, to
     * AppCompatDelegateImpl.i.J. It does nothing when there are no dependents.
     */
    public void findDependents(int n, ArrayList<WidgetGroup> arrayList, WidgetGroup widgetGroup) {
        HashSet<ConstraintAnchor> hashSet = this.dependents;
        if (hashSet != null) {
            Iterator<ConstraintAnchor> it = hashSet.iterator();
            while (it.hasNext()) {
                AppCompatDelegateImpl.i.J(it.next().owner, n, arrayList, widgetGroup);
            }
        }
    }

    /**
     * Reads the final value from setMargin, not the margin field from connect, and returns 0 until
     * setMargin has been called.
     */
    public int getMargin() {
        int margin = this.finalValue;
        if (!this.hasFinalValue) {
            margin = 0;
        }
        return margin;
    }

    /**
     * Example: with margin 8 and goneMargin 16, it returns 16 when the target's owner has
     * visibility 8 and 8 otherwise. If this anchor's own owner has visibility 8, the result is 0
     * whatever the margins are.
     */
    public int getResolvedMargin() {
        if (this.owner.visibility == 8) {
            return 0;
        }
        int i = this.goneMargin;
        if (i > -1) {
            ConstraintAnchor constraintAnchor = this.target;
            if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
                return i;
            }
        }
        return this.margin;
    }

    /**
     * Returns the anchor on the other side of the same owner, or null for baseline, the center
     * types and NONE. The AssertionError is reached only by a type that is not listed in the
     * switch.
     */
    public final ConstraintAnchor getOpposite() {
        switch (this.type) {
            case LEFT:
                return this.owner.right;
            case TOP:
                return this.owner.bottom;
            case RIGHT:
                return this.owner.left;
            case BOTTOM:
                return this.owner.top;
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
        }
        throw new AssertionError(this.type.name());
    }

    /**
     * Returns true as soon as one dependent's opposite anchor is connected, and false when the set
     * is null or no dependent qualifies.
     */
    public boolean hasConnectedDependents() {
        HashSet<ConstraintAnchor> dependents2 = this.dependents;
        if (dependents2 == null) {
            return false;
        }
        Iterator<ConstraintAnchor> it = dependents2.iterator();

        do {
            if (!it.hasNext()) {
                return false;
            }
        } while (!it.next().getOpposite().isConnected());
        return true;
    }

    /**
     * A null set and an empty set both count as having no dependents.
     */
    public boolean hasDependents() {
        HashSet<ConstraintAnchor> hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        return hashSet.size() > 0;
    }

    public boolean isConnected() {
        return this.target != null;
    }

    /**
     * Anchors of the same type always match, except BASELINE, which needs both owners to have a
     * baseline. TOP or BOTTOM matches the other vertical side, and LEFT or RIGHT the other
     * horizontal side. A Guideline target also accepts CENTER_Y or CENTER_X respectively. CENTER
     * matches any type except BASELINE, CENTER_X and CENTER_Y. The other center types, BASELINE
     * and NONE match nothing of a different type. For example, TOP to CENTER_Y is valid only when
     * the target's owner is a Guideline.
     */
    public boolean isValidConnection(ConstraintAnchor anchor) {
        boolean isVertical;
        if (anchor == null) {
            return false;
        }
        AnchorType anchorType = anchor.type;
        AnchorType anchorType2 = this.type;
        if (anchorType == anchorType2) {
            if (anchorType2 != AnchorType.BASELINE || (anchor.owner.hasBaseline && this.owner.hasBaseline)) {
                return true;
            }
            return false;
        }
        switch (anchorType2) {
            case CENTER_X:
            case CENTER_Y:
            case BASELINE:
            case NONE:
                return false;
            case TOP:
            case BOTTOM:
                isVertical = anchorType == AnchorType.TOP || anchorType == AnchorType.BOTTOM;
                if (anchor.owner instanceof Guideline) {
                    if (isVertical || anchorType == AnchorType.CENTER_Y) {
                        return true;
                    }
                    return false;
                }
                break;
            case LEFT:
            case RIGHT:
                isVertical = anchorType == AnchorType.LEFT || anchorType == AnchorType.RIGHT;
                if (anchor.owner instanceof Guideline) {
                    if (isVertical || anchorType == AnchorType.CENTER_X) {
                        return true;
                    }
                    return false;
                }
                break;
            case CENTER:
                if (anchorType == AnchorType.BASELINE || anchorType == AnchorType.CENTER_X || anchorType == AnchorType.CENTER_Y) {
                    return false;
                }
                return true;
            default:
                throw new AssertionError(this.type.name());
        }
        return isVertical;
    }

    /**
     * Removes this anchor from its target's dependents and drops that set once it is empty. It
     * also clears this anchor's own dependents set without changing the anchors in it, and
     * restores every margin field to its unconnected default.
     */
    public void reset() {
        if (this.target != null && this.target.dependents != null) {
            this.target.dependents.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
        this.hasFinalValue = false;
        this.finalValue = 0;
    }

    /**
     * Creates an unrestricted solver variable on the first call and resets the same instance on
     * later calls.
     */
    public void ensureSolverVariable() {
        SolverVariable solverVariable = this.solverVariable;
        if (solverVariable == null) {
            this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED);
        } else {
            solverVariable.reset();
        }
    }

    /**
     * Writes the final value read by getMargin; the margin that getResolvedMargin returns is left
     * unchanged.
     */
    public void setMargin(int margin2) {
        this.finalValue = margin2;
        this.hasFinalValue = true;
    }

    /**
     * Ignored while unconnected, and a later connectInternal overwrites the value.
     */
    public void setGoneMargin(int goneMargin2) {
        if (isConnected()) {
            this.goneMargin = goneMargin2;
        }
    }

    @Override
    public String toString() {
        // Formats as the owner's debug name and the anchor type, for example name:LEFT.
        return this.owner.debugName + ":" + this.type.toString();
    }
}
