/*
 * Lists the three hardware acceleration settings: automatic, hardware or software.
 */
package unnamed;

public enum HardwareAccelerationMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
