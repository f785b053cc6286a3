/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public class HttpError extends Exception {	
	public HttpError(String message)
	{
		super(message);
	}
}
