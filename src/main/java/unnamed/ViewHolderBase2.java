package unnamed;

public abstract class ViewHolderBase2 {
   /**
    * The view is ignored here; subclasses keep whatever they need themselves.
    */
   public ViewHolderBase2(HolderView view) { }
}
