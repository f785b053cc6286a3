/*
 * Wraps an int as an IntValued, with one shared instance for each value from 0 to 7.
 */
package unnamed;

public final class TokenRef implements IntValued {
    public static final TokenRef ZERO = new TokenRef(0);
    public static final TokenRef ONE = new TokenRef(1);
    public static final TokenRef TWO = new TokenRef(2);
    public static final TokenRef THREE = new TokenRef(3);
    public static final TokenRef FOUR = new TokenRef(4);
    public static final TokenRef FIVE = new TokenRef(5);
    public static final TokenRef SIX = new TokenRef(6);
    public static final TokenRef SEVEN = new TokenRef(7);
    public final int value;

    public TokenRef(int value) {
        this.value = value;
    }

    @StaticFactory
    public static final TokenRef fromInt(int ch) {
        switch (ch) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            case 5:
                return FIVE;
            case 6:
                return SIX;
            case 7:
                return SEVEN;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
