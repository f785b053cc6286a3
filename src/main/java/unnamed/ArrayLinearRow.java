/*
 * One equation of the linear system: a constant plus a coefficient per Slot3 variable, kept in
 * rowVariables, optionally solved for constantVariable. The create* methods fill coefficients for
 * equality, slack-based inequality and centering constraints. setConstantVariable rewrites the row
 * in terms of one variable. updateFromVariable and updateFromRow substitute known values or other
 * rows into it, marking the row solved and setting system.changed once nothing is left. Only the
 * pool constructor assigns rowVariables, so a row built with the no-argument constructor needs it
 * set before any other method is called.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayLinearRow implements LinearSystem.Row {
    /**
     * Variable this row is solved for, or null when the row defines none; toString then prints "0"
     * on the left side.
     */
    public Slot3 constantVariable = null;
    public float constant = 0.0f;
    public ArrayList<Slot3> variables = new ArrayList<>();
    public boolean dirty;
    public boolean solved = false;
    /**
     * Coefficient store for the row's terms.
     */
    public Rows.Variables rowVariables;

    public ArrayLinearRow() {
    }

    public ArrayLinearRow(ResourcePool linearSolverVariablePool) {
        rowVariables = new ArrayLinkedVariables(this, linearSolverVariablePool);
    }

    @Override
    public void clear() {
        rowVariables.clear();
        constantVariable = null;
        constant = 0.0f;
    }

    /**
     * Sets coefficients -1, 1, margin and -margin on A, B, C and D; with margin 0.5, C gets 0.5
     * and D gets -0.5. The constant is left untouched.
     */
    public ArrayLinearRow createRowEquals(Slot3 variableA, Slot3 variableB, Slot3 variableC, Slot3 variableD, float margin) {
        rowVariables.put(variableA, -1.0f);
        rowVariables.put(variableB, 1.0f);
        rowVariables.put(variableC, margin);
        rowVariables.put(variableD, -margin);
        return this;
    }

    /**
     * A negative margin is made positive and all three signs flipped, so the constant stays
     * non-negative. For example, margin -8 gives constant 8 with A=1, B=-1 and slack=-1. A zero
     * margin leaves the constant as it was.
     */
    public ArrayLinearRow createRowGreaterThan(Slot3 variableA, Slot3 variableB, Slot3 slack, int margin) {
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                inverse = true;
            }
            this.constant = (float)margin;
        }
        if (!inverse) {
            rowVariables.put(variableA, -1.0f);
            rowVariables.put(variableB, 1.0f);
            rowVariables.put(slack, 1.0f);
        } else {
            rowVariables.put(variableA, 1.0f);
            rowVariables.put(variableB, -1.0f);
            rowVariables.put(slack, -1.0f);
        }
        return this;
    }

    /**
     * Same as createRowGreaterThan but with the slack sign opposite; margin 5 gives constant 5
     * with A=-1, B=1 and slack=-1.
     */
    public ArrayLinearRow createRowLowerThan(Slot3 variableA, Slot3 variableB, Slot3 slack, int margin) {
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                inverse = true;
            }
            this.constant = (float)margin;
        }
        if (!inverse) {
            rowVariables.put(variableA, -1.0f);
            rowVariables.put(variableB, 1.0f);
            rowVariables.put(slack, -1.0f);
        } else {
            rowVariables.put(variableA, 1.0f);
            rowVariables.put(variableB, -1.0f);
            rowVariables.put(slack, 1.0f);
        }
        return this;
    }

    /**
     * Coefficients 0.5 on C and D and -0.5 on A and B, with constant -percent.
     */
    public ArrayLinearRow createRowCentering(Slot3 variableA, Slot3 variableB, Slot3 variableC, Slot3 variableD, float percent) {
        rowVariables.put(variableC, 0.5f);
        rowVariables.put(variableD, 0.5f);
        rowVariables.put(variableA, -0.5f);
        rowVariables.put(variableB, -0.5f);
        this.constant = -percent;
        return this;
    }

    public final boolean isSimpleDefinition(Slot3 variable) {
        return variable.rowCount <= 1;
    }

    /**
     * Only negative coefficients are considered, skipping variables flagged in avoid (indexed by
     * id) and except. Among SLACK and ERROR variables the most negative wins: coefficients -2 and
     * -5 pick the -5 one. Returns null when no term qualifies.
     */
    public final Slot3 getPivotCandidate(boolean[] avoid, Slot3 except) {
        int currentSize = rowVariables.size();
        Slot3 pivotCandidate = null;
        float pivotValue = 0.0f;
        for (int i = 0; i < currentSize; ++i) {
            float value = rowVariables.getValue(i);
            if (value < 0.0f) {
                Slot3 variable = rowVariables.getVariable(i);
                if ((avoid == null || !avoid[variable.id]) && variable != except) {
                    Slot3.Type type = variable.type;
                    if ((type == Slot3.Type.SLACK || type == Slot3.Type.ERROR) && value < pivotValue) {
                        pivotValue = value;
                        pivotCandidate = variable;
                    }
                }
            }
        }
        return pivotCandidate;
    }

    @Override
    public boolean isEmpty() {
        return constantVariable == null && constant == 0.0f && rowVariables.size() == 0;
    }

    /**
     * Any previous constantVariable goes back into the row with coefficient -1 and definitionId
     * -1. The new variable's term is removed, and the row is divided by the negated coefficient. A
     * coefficient of -2 gives amount 2, halving the constant and every remaining coefficient;
     * amount 1 skips the division.
     */
    public void setConstantVariable(Slot3 variable) {
        if (constantVariable != null) {
            rowVariables.put(constantVariable, -1.0f);
            constantVariable.definitionId = -1;
            constantVariable = null;
        }
        float amount = rowVariables.remove(variable, true) * -1.0f;
        constantVariable = variable;
        if (amount == 1.0f) {
            return;
        }
        constant /= amount;
        rowVariables.divide(amount);
    }

    /**
     * Only final variables are substituted: coefficient 3 and computedValue 10 add 30 to the
     * constant and drop the term.
     */
    public void updateFromVariable(LinearSystem system, Slot3 variableToUpdate, boolean removeFromVariable) {
        if (!variableToUpdate.isFinal) {
            return;
        }
        float val = rowVariables.get(variableToUpdate);
        constant += variableToUpdate.computedValue * val;
        rowVariables.remove(variableToUpdate, removeFromVariable);
        if (removeFromVariable) {
            variableToUpdate.removeFromRow(this);
        }
        if (rowVariables.size() == 0) {
            this.solved = true;
            system.changed = true;
        }
    }

    /**
     * use folds the other row's terms in and returns the coefficient it replaced, so that row's
     * constant is added scaled by it. removeFromRow requires rowToUpdate.constantVariable to be
     * non-null.
     */
    public void updateFromRow(LinearSystem system, ArrayLinearRow rowToUpdate, boolean removeFromRow) {
        float val = rowVariables.use(rowToUpdate, removeFromRow);
        constant += rowToUpdate.constant * val;
        if (removeFromRow) {
            rowToUpdate.constantVariable.removeFromRow(this);
        }
        // True when this row defines a variable and has no terms left.
        if (!(constantVariable == null || rowVariables.size() != 0)) {
            this.solved = true;
            system.changed = true;
        }
    }

    @Override
    public Slot3 pickPivot(LinearSystem system, boolean[] avoid) {
        return getPivotCandidate(avoid, null);
    }

    /**
     * Two error variables with the same sign argument, entered with coefficients +1 and -1.
     */
    public ArrayLinearRow createErrorVariables(LinearSystem system, int sign) {
        rowVariables.put(system.createErrorVariable(sign, "ep"), 1.0f);
        rowVariables.put(system.createErrorVariable(sign, "em"), -1.0f);
        return this;
    }

    /**
     * Strengths 1 to 5 map to 1, 1e3, 1e6, 1e9 and 1e12, so each level outweighs the one below by
     * a factor of 1000. Any other strength keeps 1.
     */
    @Override
    public void applyWeight(Slot3 errorVariable) {
        float multiplier = 1.0f;
        if (errorVariable.strength == 1) {
            multiplier = 1.0f;
        } else if (errorVariable.strength == 2) {
            multiplier = 1000.0f;
        } else if (errorVariable.strength == 3) {
            multiplier = 1000000.0f;
        } else if (errorVariable.strength == 4) {
            multiplier = 1.0E9f;
        } else if (errorVariable.strength == 5) {
            multiplier = 1.0E12f;
        }
        rowVariables.put(errorVariable, multiplier);
    }

    @Override
    public String toString() {
        // Constant variable x, constant 5 and coefficients y:2, z:-1 print "x = 5.0 + 2.0 y - z".
        // Null variables and zero coefficients are skipped, and a row with no constant and no
        // terms prints "0.0" on the right.
        int n;
        String result = "";
        result = result + (constantVariable == null ? "0" : constantVariable) + " = ";
        boolean addedAny = false;
        if (constant != 0.0f) {
            result = result + constant;
            addedAny = true;
        }
        int count = rowVariables.size();
        for (n = 0; n < count; ++n) {
            float amount;
            Slot3 variable = rowVariables.getVariable(n);
            if (variable == null || (amount = this.rowVariables.getValue(n)) == 0.0f) continue;
            String name = variable.toString();
            if (!addedAny) {
                if (amount < 0.0f) {
                    result = result + "- ";
                    amount *= -1.0f;
                }
            } else if (amount > 0.0f) {
                result = result + " + ";
            } else {
                result = result + " - ";
                amount *= -1.0f;
            }
            result = amount == 1.0f ? result + name : result + amount + " " + name;
            addedAny = true;
        }
        if (!addedAny) {
            result = result + "0.0";
        }
        return result;
    }
}
