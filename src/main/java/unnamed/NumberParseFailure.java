/*
 * Checked exception telling why a number could not be parsed: an ErrorType kind plus a detail
 * text, which is also the exception message. toString gives, for example, "Error type: TOO_LONG. "
 * followed by the detail, or "null" if the detail is null.
 */
package unnamed;

public class NumberParseFailure extends Exception {
    public enum ErrorType {
        INVALID_COUNTRY_CODE,
        NOT_A_NUMBER,
        TOO_SHORT_AFTER_IDD,
        TOO_SHORT_NSN,
        TOO_LONG
    }
    public String detail;
    public ErrorType errorType;

    public NumberParseFailure(ErrorType errorType, String detail) {
        super(detail);
        this.detail = detail;
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        String value = String.valueOf(this.errorType);
        String value2 = this.detail;
        return "Error type: " + value + ". " + value2;
    }
}
