/*
 * Callback interface that is handed a ListAction result through onResult.
 */
package unnamed;

public interface ActionHandler {

	public void onResult(ListAction action);
}
