package unnamed;

/**
 * <p>A {@link ListEntry} that keeps the enabled count of a
 * {@link CommentData} in sync with its own enabled flag.</p>
 */
public class ReferenceCountedFlag extends ListEntry
{
   public static final int KIND = AppUtils.nextId();

   /**
    * Starts false, so a new entry adds nothing to enabledCount.
    */
   public boolean enabled;
   public CommentData state;

   /**
    * <p>Base constructor.</p>
    *
    * @param state State whose enabled count is updated
    */
   public ReferenceCountedFlag(CommentData state)
   {
      this.state = state;
   }

   /**
    * <p>Returns the kind of this {@link ListEntry}.</p>
    *
    * @return Kind identifier
    */
   @Override
   public int getViewType()
   {
      return KIND;
   }

   /**
    * <p>Returns the entry state.</p>
    *
    * @return Entry state
    */
   @Override
   public Object getData()
   {
      return this.state;
   }

   /**
    * <p>Enables/disables the entry.</p>
    *
    * @param on Flag state to set
    */
   public void setEnabled(boolean on)
   {
      // Only an actual change touches the count, so repeating the same value never counts twice.
      if (this.enabled != on)
      {
         if (on)
         {
            ++this.state.enabledCount;
         }
         else
         {
            --this.state.enabledCount;
         }

         this.enabled = on;
      }
   }
}
