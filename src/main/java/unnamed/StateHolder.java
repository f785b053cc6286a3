/*
 * ViewState that only keeps a reference to its ViewStateOwner.
 */
package unnamed;

public class StateHolder implements ViewState {

   public final ViewStateOwner delegate;

   public StateHolder(ViewStateOwner owner) {
      this.delegate = owner;
   }
}
