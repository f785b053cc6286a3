/*
 * Maps each Action constant's ordinal to a dense case number from 1 to 16, so a switch over Action
 * can branch on a small int instead of on the constant. The array has one slot per Action
 * constant, and any ordinal not set here stays 0, which matches no case. For example, ordinal 3
 * maps to case 3 and ordinal 11 maps to case 4. Ordinals 2, 4, 5, 6, 8 and 9 keep 0.
 */
package unnamed;

public class ActionSwitchMap {
    public static final int[] $SwitchMap$unnamed$Action = new int[Action.values().length];

    static {
        try {
            $SwitchMap$unnamed$Action[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[11] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[12] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[21] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[13] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[16] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[17] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[18] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[14] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[15] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[19] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Action[20] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
