/*
 * A TypeCheck, shared through INSTANCE, that accepts an int only when CodeTypes.Code.forNumber
 * maps it to a non-null code.
 */
package unnamed;

public final class ValidCodeChecker implements TypeCheck {
    public static final TypeCheck INSTANCE = new ValidCodeChecker();

    @Override
    public final boolean check(int i) {
        return CodeTypes.Code.forNumber(i) != null;
    }
}
