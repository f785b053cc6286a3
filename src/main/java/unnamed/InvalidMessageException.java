package unnamed;

import java.util.Locale;

public final class InvalidMessageException extends Exception {
    public InvalidMessageException(String s) {
        super(s);
        if (s != null) {
            switch (s.toLowerCase(Locale.US)) {
                case "missing_to":
                case "invalid_parameters":
                case "messagetoobig" :
                case "toomanymessages":
                case "service_not_available":
            }
        }
    }


    /** A length prefix in the message was negative. */
    public static InvalidMessageException negativeSize() {
        return new InvalidMessageException("Message claims a field of negative size.");
    }

    /** A length prefix pointed past the allowed size. */
    public static InvalidMessageException limitExceeded() {
        return new InvalidMessageException("Message is larger than the size limit.");
    }

    /** The input ended in the middle of a field. */
    public static InvalidMessageException truncated() {
        return new InvalidMessageException("Message ended in the middle of a field.");
    }
}
