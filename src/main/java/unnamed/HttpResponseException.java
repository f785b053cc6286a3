/*
 * Exception built from a failed Retrofit response, with the error body text as its message and the
 * HTTP code as statusCode; toString prints both on two lines.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class HttpResponseException extends Exception {

    /**
     * string() reads the whole error body, so it cannot be read again afterwards; no body gives a
     * null message, and an I/O error propagates out of the constructor.
     */
    private static String errorMessage(Response<?> response) throws IOException {
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseBody errorBody = response.errorBody();
        Object errorMessage = errorBody != null ? errorBody.string() : null;
        return (String) errorMessage;
    }

    public final int statusCode;

    public HttpResponseException(Response<?> response) throws IOException {
        super(errorMessage(response), null);
        this.statusCode = response.code();
    }

    @Override
    public String toString() {
        // For a 404 whose body is Not found, this gives CODE: 404, a space, then MESSAGE: Not
        // found on the next line.
        return StringUtils.newStringBuilder("CODE: ")
                .append(this.statusCode)
                .append(" \nMESSAGE: ").append(getMessage())
                .toString();
    }
}
