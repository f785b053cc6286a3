package unnamed;

/**
 * Pages through the start page's feeds; AppContext keeps the one instance, made on the main
 * thread.
 */
public class PagingController {
}
