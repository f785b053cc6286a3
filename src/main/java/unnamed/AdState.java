/*
 * Interface with two queries: an AdSize getter and a boolean isLoaded.
 */
package unnamed;

public interface AdState
{
    AdSize getAdSize();
    
    boolean isLoaded();
}
