/*
 * Implements GraphRequest.d without adding any members.
 */
package unnamed;

import com.facebook.GraphRequest;

public final class NoOpGraphRequestCallback implements GraphRequest.d {
}
