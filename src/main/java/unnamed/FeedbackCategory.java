package unnamed;

/**
 * A category the user can pick in the feedback dialog; label is its string resource. No category
 * is named anywhere yet.
 */
public enum FeedbackCategory {
    ;

    public final int label;

    FeedbackCategory(int label) {
        this.label = label;
    }
}
