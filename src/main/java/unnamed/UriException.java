/*
 * Parser exception that keeps the Uri passed in with its message.
 */
package unnamed;

import android.net.Uri;

public class UriException extends ParserException {

	public final Uri uri;
	
	public UriException(String message, Uri uri) {
		super(message);
		this.uri = uri;
	}
	

}
