/*
 * An IOException whose message names the file, then optionally a second file and a reason.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileOperationException extends IOException {

    private static String buildMessage(File file, File secondFile, String msg) {
        NullChecks.checkParameterNotNull(file, "file");
        StringBuilder builder = new StringBuilder(file.toString());
        // For files a and b with message "denied", the result is "a -> b: denied". A null second
        // file or a null message drops that part, giving "a: denied" or "a -> b".
        if (secondFile != null) {
            builder.append(" -> " + secondFile);
        }
        if (msg != null) {
            builder.append(": " + msg);
        }
        String sb = builder.toString();
        NullChecks.checkExpressionValueNotNull(sb, "sb.toString()");
        return sb;
    }

    public FileOperationException(File file, File secondFile, String msg) {
        super(buildMessage(file, secondFile, msg));
    }
}
