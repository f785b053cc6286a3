/*
 * An InvalidInputException subtype that carries only a message.
 */
package unnamed;

public final class ValidationException2 extends InvalidInputException {
    public ValidationException2(String message) {
        super(message);
    }
}
