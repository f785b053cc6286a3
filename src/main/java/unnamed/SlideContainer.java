/*
 * Holds a list of feed items parsed from a "slide" JSON object, plus a set of failure classes that
 * each wrap an optional Throwable. PARSER reads the "items" array, hands each element to
 * ModelParserRegistry, and keeps the non-null results. An absent or empty array yields null
 * instead of a container. Every failure class has the same shape: equality goes by class and
 * wrapped exception, hashCode is the exception's hash or 0, and toString names the class and the
 * exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideContainer extends FeedbackInfo {
    /**
     * Holds whatever ModelParserRegistry returned for each element, so element types vary; the
     * list passed in is kept by reference.
     */
    public List<?> items;

    public SlideContainer(String type, String id, List<?> items) {
        this.items = items;
    }

    public static final JsonParser.TypedJsonParser<SlideContainer> PARSER = new JsonParser.TypedJsonParser<SlideContainer>() {
        @Override
        public String getType() {
            // The type name this parser reports for slide objects.
            return "slide";
        }

        @Override
        public SlideContainer parse(JSONObject json) throws JSONException {
            // optString and optJSONArray do not throw on missing keys, so a sparse object still
            // reaches the items check.
            String type = json.optString("type");
            String id = json.optString("subtype");
            ArrayList<Object> items = new ArrayList<>();
            JSONArray subitems = json.optJSONArray("items");
            // A missing or empty items array returns null. An array whose elements all parse to
            // null still yields a container, but with an empty list.
            if (subitems != null && subitems.length() > 0) {
                for (int i = 0; i < subitems.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed to the registry as is.
                    JSONObject item = subitems.optJSONObject(i);
                    FeedbackInfo bean = ModelParserRegistry.getInstance().parse(item);
                    // Null results are dropped, so items can be shorter than the array; for
                    // example, three entries with one null result give two items.
                    if (bean != null) {
                        items.add(bean);
                    }
                }

                return new SlideContainer(type, id, items);
            }

            return null;
        }
    };

    /**
     * Keeps the given Throwable both in FailureBase and in exception, and exception is what
     * equality and hashing use.
     */
    public static final class UnknownException extends FailureBase {
        public final Throwable exception;

        public UnknownException(Throwable exception) {
            super(exception, null);
            this.exception = exception;
        }

        /**
         * The same instance is always equal; otherwise only another UnknownException whose
         * exception is equal, or also null, compares equal via Intrinsics.areEqual.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof UnknownException && Intrinsics.areEqual(this.exception, ((UnknownException) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            // A null exception hashes to 0, consistent with equals treating two null exceptions as
            // equal.
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("UnknownException(exception=").append(this.exception).append(")").toString();
        }
    }

    /**
     * Both constructors leave exception null and pass null to FailureBase, so every instance
     * carries no cause.
     */
    public static final class CountryNotSelected extends FailureBase {
        public final Throwable exception;

        public CountryNotSelected() {
            super(null, null);
            this.exception = null;
        }

        public CountryNotSelected(Throwable exception, int mask) {
            super(null, null);
            int defaultsMask = mask & 1;
            this.exception = null;
        }

        /**
         * Because exception is always null, any two CountryNotSelected instances compare equal and
         * share hash 0.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof CountryNotSelected && Intrinsics.areEqual(this.exception, ((CountryNotSelected) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("CountryNotSelected(exception=").append(this.exception).append(")").toString();
        }
    }

    /**
     * Same shape as UnknownException: it keeps the given Throwable, passes it to FailureBase, and
     * compares and hashes by it.
     */
    public static final class Interrupted extends FailureBase {
        public final Throwable exception;

        public Interrupted(Throwable exception) {
            super(exception, null);
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                // Because equals checks the class, an Interrupted never equals another failure
                // class, even when both wrap the same exception.
                return obj instanceof Interrupted && Intrinsics.areEqual(this.exception, ((Interrupted) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("Interrupted(exception=").append(this.exception).append(")").toString();
        }
    }

    /**
     * Same shape as UnknownException, comparing equal only to another HostUnknown with an equal or
     * null exception.
     */
    public static final class HostUnknown extends FailureBase {
        public final Throwable exception;

        public HostUnknown(Throwable exception) {
            super(exception, null);
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof HostUnknown && Intrinsics.areEqual(this.exception, ((HostUnknown) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("HostUnknown(exception=").append(this.exception).append(")").toString();
        }
    }

    /**
     * Same shape as UnknownException, comparing equal only to another ConnectionError with an
     * equal or null exception.
     */
    public static final class ConnectionError extends FailureBase {
        public final Throwable exception;

        public ConnectionError(Throwable exception) {
            super(exception, null);
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof ConnectionError && Intrinsics.areEqual(this.exception, ((ConnectionError) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("ConnectionError(exception=").append(this.exception).append(")").toString();
        }
    }

    /**
     * Same shape as UnknownException, comparing equal only to another ServerError with an equal or
     * null exception.
     */
    public static final class ServerError extends FailureBase {
        public final Throwable exception;

        public ServerError(Throwable exception) {
            super(exception, null);
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof ServerError && Intrinsics.areEqual(this.exception, ((ServerError) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("ServerError(exception=").append(this.exception).append(")").toString();
        }
    }

    /**
     * Same shape as UnknownException, comparing equal only to another Unauthorized with an equal
     * or null exception.
     */
    public static final class Unauthorized extends FailureBase {
        public final Throwable exception;

        public Unauthorized(Throwable exception) {
            super(exception, null);
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof Unauthorized && Intrinsics.areEqual(this.exception, ((Unauthorized) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("Unauthorized(exception=").append(this.exception).append(")").toString();
        }
    }

    /**
     * Same shape as UnknownException, comparing equal only to another NoBody with an equal or null
     * exception.
     */
    public static final class NoBody extends FailureBase {
        public final Throwable exception;

        public NoBody(Throwable exception) {
            super(exception, null);
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof NoBody && Intrinsics.areEqual(this.exception, ((NoBody) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            if (this.exception != null) {
                return this.exception.hashCode();
            }
            return 0;
        }

        public String toString() {
            return StringUtils.newBuilder("NoBody(exception=").append(this.exception).append(")").toString();
        }
    }
}
