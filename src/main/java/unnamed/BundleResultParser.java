/*
 * Returns the Bundle payload of a successful LoadResult; any other result becomes an IOException
 * with a fixed message.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.LoggingProperties;

import java.io.IOException;

public final class BundleResultParser implements ResultParser {

    public static final ResultParser INSTANCE = new BundleResultParser();

    @Override
    public final Object parse(LoadResult result) throws IOException {
        // The data is cast to Bundle, so success with another data type fails with
        // ClassCastException.
        if (result.isSuccess()) return (Bundle) result.getData();

        if (LoggingProperties.DisableLogging()) {
            String.valueOf(result.getCode()).length();
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
