/*
 * Answers whether an integer code maps to a known JsonValueType kind, through one shared stateless
 * instance.
 */
package unnamed;

public final class JsonTypeValidator implements TypeCheck {

    public static final TypeCheck instance = new JsonTypeValidator();

    @Override
    public final boolean check(int i) {
        JsonValueType.ValueKind kind;
        // Codes 0 to 7 map in order to UNDEFINED, NULL, STRING, NUMBER, BOOLEAN, LIST, MAP and
        // STATEMENT. Any other value, negative ones included, gives null. For example, 5 gives
        // LIST and true, and 8 gives false.
        switch (i) {
            case 0:
                kind = JsonValueType.ValueKind.UNDEFINED;
                break;
            case 1:
                kind = JsonValueType.ValueKind.NULL;
                break;
            case 2:
                kind = JsonValueType.ValueKind.STRING;
                break;
            case 3:
                kind = JsonValueType.ValueKind.NUMBER;
                break;
            case 4:
                kind = JsonValueType.ValueKind.BOOLEAN;
                break;
            case 5:
                kind = JsonValueType.ValueKind.LIST;
                break;
            case 6:
                kind = JsonValueType.ValueKind.MAP;
                break;
            case 7:
                kind = JsonValueType.ValueKind.STATEMENT;
                break;
            default:
                kind = null;
                break;
        }
        // The chosen kind is used only for this null test.
        return kind != null;
    }
}
