/*
 * Declares one callback, onError, that receives a failure description as a string.
 */
package unnamed;

public interface AdapterCallback<MediationAdT, MediationAdCallbackT> {

  void onError(String errorMessage);

}
