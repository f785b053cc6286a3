/*
 * Accepts a code only when CodeEnum.VALUE_MAP finds a value for that number; INSTANCE is the
 * shared checker.
 */
package unnamed;

public final class ValidCodeChecker2 implements TypeCheck {
    public static final TypeCheck INSTANCE = new ValidCodeChecker2();

    @Override
    public final boolean check(int code) {
        return CodeEnum.VALUE_MAP.findValueByNumber(code) != null;
    }
}
