/*
 * Contract for enums that report a numeric wire value through getNumber.
 */
package unnamed;

public interface ProtocolEnum {
    int getNumber();
}
