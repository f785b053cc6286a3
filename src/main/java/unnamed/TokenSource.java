/*
 * Supplies a token string and accepts a managed resource as its callback.
 */
package unnamed;

public interface TokenSource {

    String getToken();

    void setCallback(ManagedResource api);
}
