/*
 * Holds the static key and builder used to create the phenotype client API, and checks both for
 * null when the class loads. It also builds content URIs under the phenotype authority from an
 * encoded name.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.net.Uri;

public final class PhenotypeApi
{
    public static final GoogleApi.ClientKey<PhenotypeClient> CLIENT_KEY = new GoogleApi.ClientKey<PhenotypeClient>();
    public static final GoogleApi.ClientBuilder<PhenotypeClient, GoogleApi.ApiOptions.NoOptions> CLIENT_BUILDER;
    
    static {
        CLIENT_BUILDER = new PhenotypeClientBuilder();
        // Both checks run in the static initializer, so a null fails class loading rather than a
        // later call.
        Preconditions.checkNotNull(PhenotypeApi.CLIENT_BUILDER, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(PhenotypeApi.CLIENT_KEY, "Cannot construct an Api with a null ClientKey");
    }
    
    public static Uri buildPhenotypeUri(final String s) {
        final String value = String.valueOf(Uri.encode(s));
        Uri parse;
        if (value.length() != 0) {
            parse = Uri.parse("content://com.google.android.gms.phenotype/".concat(value));
        }
        else {
            parse = Uri.parse(new String("content://com.google.android.gms.phenotype/"));
        }
        return parse;
    }
}
