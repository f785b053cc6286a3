package unnamed;

/**
 * A single-method callback that is handed a FragmentManager2.
 */
public interface EventCallback2 {

   void onEvent(FragmentManager2 fragmentManager);
}
