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

}
