/*
 * Feedback data that reads an artifact id and infra feedback from JSON and takes a session id from
 * the caller; missing JSON keys give empty strings, not null.
 */
package unnamed;

import org.json.JSONObject;

public class FeedbackInfo extends FeedbackData {
    public String artifactId;
    public String sessionId;
    public String infraFeedback;

    public FeedbackInfo() {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void parseFeedback(JSONObject json) {
        this.artifactId = json.optString("artifact_id");
        this.infraFeedback = json.optString("infra_feedback");
    }

}
