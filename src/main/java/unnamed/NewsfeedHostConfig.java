/*
 * Holds the error listener and host source used for the newsfeed host setup, and defines the event
 * raised with the message "Newsfeed fallback host used" when a fallback host is used.
 */
package unnamed;

import java.util.Map;

public class NewsfeedHostConfig {

    public interface Listener {
    }

    public final LoadCallback3 errorListener;
    public final KeyValue hostSource;

    public NewsfeedHostConfig(LoadCallback3 errorListener, KeyValue hostSource) {
        this.errorListener = errorListener;
        this.hostSource = hostSource;
    }

    public static class NewsHostsFallbackError extends StringMapConsumer {
        public final String errorType;
        public final String errorMessage;

        public NewsHostsFallbackError(String errorType, String errorMessage) {
            super("Newsfeed fallback host used");
            this.errorType = errorType;
            this.errorMessage = errorMessage;
        }

        @Override
        public void consume(Map<String, String> properties) {
            properties.put("News_Hosts_ErrorType", errorType);
            properties.put("News_Hosts_Error", errorMessage);
        }
    }
}
