package unnamed;

/**
 * Base of the feedback records that feed items carry as payload.
 */
public class FeedbackData extends BaseSerializable {
}
