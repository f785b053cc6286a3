/*
 * Builds a new SessionFactory on every get call from the current values of three suppliers: a data
 * source, a storage factory and a chunk stream opener.
 */
package unnamed;

public final class CombinedProvider implements Supplier3 {
   public final Supplier3<DataSource> firstProvider;
   public final Supplier3<StorageFactory> secondProvider;
   public final Supplier3<ChunkStreamOpener> thirdProvider;

   public CombinedProvider(Supplier3<DataSource> firstProvider, Supplier3<StorageFactory> secondProvider, Supplier3<ChunkStreamOpener> thirdProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
   }

   @Override
   public final Object get() {
      // Nothing is cached, so each call queries all three suppliers again, first to third, and a
      // supplier returning another type fails the casts with ClassCastException.
      Object param0 = this.firstProvider.get();
      Object param1 = this.secondProvider.get();
      Object param2 = this.thirdProvider.get();
      return new SessionFactory((DataSource)param0, (StorageFactory)param1, (ChunkStreamOpener) param2);
   }
}
