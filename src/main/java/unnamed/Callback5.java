/*
 * Callback that receives a single CardInfo result through onResult.
 */
package unnamed;

public interface Callback5 {
    void onResult(CardInfo cardInfo);
}
