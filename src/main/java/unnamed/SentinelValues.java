/*
 * Two static version numbers that hold -1 until code assigns them.
 */
package unnamed;

public final class SentinelValues {

    public static int gmsModuleVersion = -1;

    public static int authModuleVersion = -1;

}
