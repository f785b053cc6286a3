package com.opera.android.news.newsfeed;

/**
 * Record of one news feed request: its type, label, count, result status, HTTP status code and
 * time in ms.
 */
public class NewsFeedRequestEvent {
    public enum ResultStatus {
        SUCCESS("success"),
        FAILURE("failure"),
        FAILURE_NETWORK("failure_network"),
        FAILURE_TIMEOUT("failure_timeout");

        /**
         * Short string form of the status.
         */
        public final String wireName;

        ResultStatus(String wireName) {
            this.wireName = wireName;
        }
    }

    public enum RequestType {
        LOAD_MORE("lm"),
        REFRESH("r"),
        RELATED("R"),
        HOST("h"),
        USER_ID("uid"),
        SESSION_INFO("si"),
        SESSION_EVENTS("se"),
        CATEGORIES("c");

        RequestType(String wireName) {
        }
    }

    public RequestType type;
    public String label;
    public int count;
    public ResultStatus status;
    public int statusCode;
    public long timeMs;
}
