package unnamed;

/** A variable of a goal row, with its id and its strength at each of the nine levels. */
public class GoalVariable {
    public int id;
    public final float[] strengths = new float[9];
}
