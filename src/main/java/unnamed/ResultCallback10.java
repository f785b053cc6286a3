/*
 * Callback that receives a token string and an error string for a single result.
 */
package unnamed;

public interface ResultCallback10 {

    void onResult(String token, String error);
    
}
