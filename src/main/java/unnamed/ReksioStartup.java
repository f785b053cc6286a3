package unnamed;

/**
 * The start of the native page library that Reksio$Native.InitTask runs for; its callers pass none.
 */
public class ReksioStartup {
}
