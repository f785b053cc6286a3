package unnamed;

public final class CombinedProvider implements Supplier3 {
   public final Supplier3<PrimaryModule> firstProvider;
   public final Supplier3<SecondaryModule> secondProvider;
   public final Supplier3<TertiaryModule> thirdProvider;

   public CombinedProvider(Supplier3<PrimaryModule> firstProvider, Supplier3<SecondaryModule> secondProvider, Supplier3<TertiaryModule> thirdProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
   }

   /**
    * Each call asks all three providers in order and builds a new bundle from the results.
    */
   @Override
   public final Object get() {
      Object param0 = this.firstProvider.get();
      Object param1 = this.secondProvider.get();
      Object param2 = this.thirdProvider.get();
      // The casts fail at runtime if a provider returns a value of another type.
      return new ModuleBundle((PrimaryModule)param0, (SecondaryModule)param1, (TertiaryModule) param2);
   }
}
