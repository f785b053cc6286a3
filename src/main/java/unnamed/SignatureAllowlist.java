/*
 * Reads an XML resource of signing_certificate elements when constructed and groups them by
 * signature. Each element's name, package and release attributes and its whitespace-stripped text
 * become a SigningCertificate. Elements with the same signature share one list. A parse or I/O
 * error stops reading but keeps the entries already read, and the parser is closed whichever way
 * the loop ends.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.opera.mini.pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SignatureAllowlist {
    /**
     * Keys are signatures with whitespace removed, and each list holds one or more certificates in
     * document order.
     */
    public final Map<String, ArrayList<SigningCertificate>> certificatesBySignature;

    public SignatureAllowlist(Context context) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.allowed_media_browser_callers);
        Map<String, ArrayList<SigningCertificate>> certificatesBySignatureMap = new HashMap<>();

        try {
            // Walks the pull-parser events until END_DOCUMENT, reacting only to
            // signing_certificate start tags.
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG &&
                    parser.getName().equals("signing_certificate")) {

                    // getAttributeValue returns null when the attribute is missing.
                    String name = parser.getAttributeValue(null, "name");
                    String packageName = parser.getAttributeValue(null, "package");
                    // A missing release attribute reads as false.
                    boolean release = parser.getAttributeBooleanValue(null, "release", false);
                    // nextText reads the element body and moves to its end tag. Stripping
                    // whitespace lets a signature wrapped over several lines form a single key.
                    String signature = parser.nextText().replaceAll("\\s|\\n", "");

                    SigningCertificate certificate = new SigningCertificate(
                        name,
                        packageName,
                        release,
                        signature
                    );

                    ArrayList<SigningCertificate> certificates = certificatesBySignatureMap.get(signature);
                    // A duplicate signature adds to the existing list instead of replacing it.
                    if (certificates == null) {
                        certificates = new ArrayList<>();
                        certificatesBySignatureMap.put(signature, certificates);
                    }
                    certificates.add(certificate);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException ignored) {

        } finally {
            // Closing in finally releases the parser whether the loop ends normally or by
            // exception.
            parser.close();
        }
        certificatesBySignature = certificatesBySignatureMap;
    }

    public static final class SigningCertificate {
        /**
         * Null when the element had no package attribute.
         */
        public final String packageName;

        public SigningCertificate(String name, String packageName, boolean release, String signature) {
            this.packageName = packageName;
        }
    }
}
