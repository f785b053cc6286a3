package unnamed;

/**
 * What waits for the outcome of a feedback submission ({@link FeedbackSender#submit}).
 */
public interface FeedbackSubmission {
}
