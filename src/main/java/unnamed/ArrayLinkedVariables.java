/*
 * Stores a sparse row of variable coefficients as a singly linked list threaded through three
 * parallel arrays (variable ids, next slot indices and values). New entries go after the last node
 * with a smaller id, so a list built this way stays ordered by id. add merges coefficients and
 * drops sums within ±0.001, setValue overwrites, and removeVariable unlinks and marks the slot
 * free with id -1. Each insert or removal adjusts the variable's usageCount and calls addToRow or
 * removeFromRow with the owning row. While full is false, slots are handed out in order after
 * tail; after that, released slots are reused and the arrays double when none remain.
 */
package unnamed;

import java.util.Arrays;

public class ArrayLinkedVariables implements SolverRow.RowVariables {
    /**
     * Number of linked entries; every traversal also stops after this many steps, which bounds the
     * walk.
     */
    public int size = 0;
    /**
     * Array length used for the next doubling, 8 then 16, 32 and so on.
     */
    public int capacity = 8;
    /**
     * Cleared by removeVariable when the variable removed is the same object.
     */
    public Slot3 candidate = null;
    public int[] variableIds = new int[capacity];
    public int[] nextIndices = new int[capacity];
    public float[] values = new float[capacity];
    /**
     * Array slot of the first entry, -1 when the list is empty.
     */
    public int head = -1;
    /**
     * Highest slot handed out in sequence; once full is true it instead holds a slot index that
     * may be reused.
     */
    public int tail = -1;
    public boolean full = false;

    public final ArrayLinearRow cache;
    public final ResourcePool variablePool;

    public ArrayLinkedVariables(ArrayLinearRow cache, ResourcePool variablePool) {
        this.cache = cache;
        this.variablePool = variablePool;
    }

    @Override
    public final float getValue(Slot3 variable) {
        // Returns 0 for a variable not in the row, so an absent variable and a zero coefficient
        // read the same.
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (this.variableIds[current] == variable.id) return this.values[current];
            current = this.nextIndices[current];
            count++;
        }
        return 0.0f;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public Slot3 getVariableAt(int index) {
        int current = this.head;
        int count = 0;

        while (current != -1 && count < this.size) {
            if (count == index) {
                return this.variablePool.slots[this.variableIds[current]];
            }
            current = this.nextIndices[current];
            count++;
        }

        return null;
    }

    @Override
    public void negate() {
        int current = this.head;
        int count = 0;

        while (current != -1 && count < this.size) {
            this.values[current] *= -1f;
            current = this.nextIndices[current];
            count++;
        }
    }

    @Override
    public float getValueAt(int index) {
        int current = head;
        int count = 0;

        while (current != -1 && count < size) {
            if (count == index) {
                return values[current];
            }
            current = this.nextIndices[current];
            ++count;
        }

        return 0.0f;
    }

    @Override
    public void add(Slot3 variable, float value, boolean removeFromDefinition) {
        // Coefficients within ±0.001 are ignored, so adding 0.0005 changes nothing.
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int current = this.head;
        // With an empty list, slot 0 becomes the sole entry and head.
        if (current == -1) {
            this.head = 0;
            this.values[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndices[0] = -1;
            ++variable.usageCount;
            variable.addToRow(this.cache);
            ++this.size;
            if (!this.full) {
                int[] ids = this.variableIds;
                if (++this.tail >= ids.length) {
                    this.full = true;
                    this.tail = ids.length - 1;
                }
            }
            return;
        }
        int count = 0;
        int previous = -1;
        while (current != -1 && count < this.size) {
            if (this.variableIds[current] == variable.id) {
                // Sums that land near zero are snapped to 0 and unlinked, e.g. 0.5 + -0.4995 =
                // 0.0005 removes the entry.
                float newValue = this.values[current] + value;
                if (newValue > -0.001f && newValue < 0.001f) {
                    newValue = 0.0f;
                }
                this.values[current] = newValue;
                if (newValue == 0.0f) {
                    if (current == this.head) {
                        this.head = this.nextIndices[current];
                    } else {
                        this.nextIndices[previous] = this.nextIndices[current];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(this.cache);
                    }
                    // Once the arrays are full, the unlinked slot is remembered in tail for the
                    // next insert.
                    if (this.full) {
                        this.tail = current;
                    }
                    --variable.usageCount;
                    --this.size;
                }
                return;
            }
            // previous ends on the last node whose id is smaller, which is where the new entry is
            // spliced in.
            if (this.variableIds[current] < variable.id) {
                previous = current;
            }
            current = this.nextIndices[current];
            ++count;
        }
        // Pick a free slot: after the tail, a released slot, or a new one after growing
        int available = this.full ? (this.variableIds[this.tail] != -1 ? this.variableIds.length : this.tail) : this.tail + 1;
        // When the slot chosen above is out of range but size says room exists, the first slot
        // with id -1 is taken.
        if (available >= this.variableIds.length && this.size < this.variableIds.length) {
            int i = 0;
            while (i < this.variableIds.length) {
                if (this.variableIds[i] == -1) {
                    available = i;
                    break;
                }
                ++i;
            }
        }
        // No free slot: arrays double. With 8 slots all used, available is 8, capacity becomes 16,
        // tail 7, the entry lands in slot 8 and tail moves to 8.
        if (available >= this.variableIds.length) {
            available = this.variableIds.length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.full = false;
            this.tail = available - 1;
            this.values = Arrays.copyOf(this.values, newCapacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[available] = variable.id;
        this.values[available] = value;
        // Splice after previous, or make the entry the new head when no smaller id exists.
        if (previous != -1) {
            this.nextIndices[available] = this.nextIndices[previous];
            this.nextIndices[previous] = available;
        } else {
            this.nextIndices[available] = this.head;
            this.head = available;
        }
        ++variable.usageCount;
        variable.addToRow(this.cache);
        ++this.size;
        // tail advances only while slots are handed out in sequence; reaching the last index
        // switches to full.
        if (!this.full) {
            ++this.tail;
        }
        int[] ids = this.variableIds;
        if (this.tail >= ids.length) {
            this.full = true;
            this.tail = ids.length - 1;
        }
    }

    @Override
    public final void clear() {
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            Slot3 variable = this.variablePool.slots[this.variableIds[current]];
            // A pool slot may hold null, so only present variables are detached.
            if (variable != null) {
                variable.removeFromRow(cache);
            }
            int next = this.nextIndices[current];
            current = next;
            count++;
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    @Override
    public float substituteRow(ArrayLinearRow row, boolean removeFromDefinition) {
        // Replaces row.constantVariable with the row's entries scaled by its coefficient here.
        // With a coefficient of 2 and a row holding a:3 and b:-1, this adds a:6 and b:-2; a
        // missing variable gives factor 0, whose products are then dropped by add.
        float factor = this.getValue(row.constantVariable);
        this.removeVariable(row.constantVariable, removeFromDefinition);
        SolverRow.RowVariables rowVariables = row.rowVariables;
        int rowSize = rowVariables.getSize();
        for (int i = 0; i < rowSize; ++i) {
            Slot3 variable = rowVariables.getVariableAt(i);
            float rowValue = rowVariables.getValue(variable);
            float scaled = rowValue * factor;
            this.add(variable, scaled, removeFromDefinition);
        }
        return factor;
    }

    @Override
    public final void setValue(Slot3 variable, float value) {
        // Only an exact zero removes the entry; unlike add there is no ±0.001 threshold.
        if (value == 0.0f) {
            this.removeVariable(variable, true);
            return;
        }
        int current = this.head;
        if (current == -1) {
            this.head = 0;
            this.values[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndices[0] = -1;
            ++variable.usageCount;
            variable.addToRow(this.cache);
            ++this.size;
            if (!this.full) {
                int[] ids = this.variableIds;
                if (++this.tail >= ids.length) {
                    this.full = true;
                    this.tail = ids.length - 1;
                }
            }
            return;
        }
        int count = 0;
        int previous = -1;
        while (current != -1 && count < this.size) {
            // An existing entry is overwritten in place, leaving usageCount and row membership
            // unchanged.
            if (this.variableIds[current] == variable.id) {
                this.values[current] = value;
                return;
            }
            if (this.variableIds[current] < variable.id) {
                previous = current;
            }
            current = this.nextIndices[current];
            ++count;
        }
        // Pick a free slot: after the tail, a released slot, or a new one after growing
        int available = this.full ? (this.variableIds[this.tail] != -1 ? this.variableIds.length : this.tail) : this.tail + 1;
        if (available >= this.variableIds.length && this.size < this.variableIds.length) {
            int i = 0;
            while (i < this.variableIds.length) {
                if (this.variableIds[i] == -1) {
                    available = i;
                    break;
                }
                ++i;
            }
        }
        if (available >= this.variableIds.length) {
            available = this.variableIds.length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.full = false;
            this.tail = available - 1;
            this.values = Arrays.copyOf(this.values, newCapacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[available] = variable.id;
        this.values[available] = value;
        if (previous != -1) {
            this.nextIndices[available] = this.nextIndices[previous];
            this.nextIndices[previous] = available;
        } else {
            this.nextIndices[available] = this.head;
            this.head = available;
        }
        ++variable.usageCount;
        variable.addToRow(this.cache);
        ++this.size;
        if (!this.full) {
            ++this.tail;
        }
        // Reaching one entry per slot also marks the arrays full.
        if (this.size >= this.variableIds.length) {
            this.full = true;
        }
        int[] ids;
        if (this.tail >= (ids = this.variableIds).length) {
            this.full = true;
            this.tail = ids.length - 1;
        }
    }

    @Override
    public final float removeVariable(Slot3 variable, boolean removeFromDefinition) {
        if (this.candidate == variable) {
            this.candidate = null;
        }
        int current = this.head;
        if (current == -1) {
            return 0.0f;
        }
        int count = 0;
        int previous = -1;
        while (current != -1 && count < this.size) {
            if (this.variableIds[current] == variable.id) {
                // Unlinks the node; previous trails by one step here, so it is always the node
                // just before current.
                if (current == this.head) {
                    this.head = this.nextIndices[current];
                } else {
                    this.nextIndices[previous] = this.nextIndices[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.cache);
                }
                --variable.usageCount;
                --this.size;
                // An id of -1 marks the slot free for the free-slot scan in add and setValue.
                this.variableIds[current] = -1;
                if (this.full) {
                    this.tail = current;
                }
                // Returns the removed coefficient, or 0 when the variable is absent or the list is
                // empty.
                return this.values[current];
            }
            int next = this.nextIndices[current];
            ++count;
            previous = current;
            current = next;
        }
        return 0.0f;
    }

    @Override
    public void divideBy(float amount) {
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            float[] values = this.values;
            values[current] = values[current] / amount;
            current = this.nextIndices[current];
            count++;
        }
    }

    @Override
    public boolean containsVariable(Slot3 variable) {
        if (this.head == -1) {
            return false;
        }
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (this.variableIds[current] == variable.id) {
                return true;
            }
            current = this.nextIndices[current];
            ++count;
        }
        return false;
    }

    @Override
    public String toString() {
        String string = "";
        int current = this.head;
        int count = 0;

        while (current != -1 && count < this.size) {
            // Each entry renders as " -> value : variable" in list order; an empty list gives "".
            String prefix = string + " -> ";
            string = prefix + this.values[current] + " : ";
            string = string + this.variablePool.slots[this.variableIds[current]];
            current = this.nextIndices[current];
            ++count;
        }

        return string;
    }

}
