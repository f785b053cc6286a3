package unnamed;

/** A goal row whose variables are ordered by id (see DataBindingAdapter.SortedEntry). */
public class GoalRow {
}
