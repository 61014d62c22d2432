/*
 * Nineteen public int constants in an abstract class that holds no code and cannot be
 * instantiated.
 */
package app.resources3;

/**
 * These are compile-time constants, so javac copies each value into every class that uses it;
 * changing one requires recompiling those classes.
 */
public abstract class ResourceType10 {
    /**
     * 2131755336 is 0x7F100148; values here run from 2131755335 (0x7F100147) to 2131755718
     * (0x7F1002C6).
     */
    public static final int ID_7F100148 = 2131755336;
    public static final int ID_7F1001B3 = 2131755443;
    public static final int ID_7F100283 = 2131755651;
    public static final int ID_7F100263 = 2131755619;
    public static final int ID_7F100267 = 2131755623;
    public static final int ID_7F100149 = 2131755337;
    public static final int ID_7F100221 = 2131755553;
    public static final int ID_7F100272 = 2131755634;
    public static final int ID_7F100264 = 2131755620;
    public static final int ID_7F1002C6 = 2131755718;
    public static final int ID_7F100147 = 2131755335;
    public static final int ID_7F1001AE = 2131755438;
    public static final int ID_7F100282 = 2131755650;
    public static final int ID_7F100262 = 2131755618;
    public static final int ID_7F100157 = 2131755351;
    public static final int ID_7F100261 = 2131755617;
    public static final int ID_7F100281 = 2131755649;
    public static final int ID_7F10026D = 2131755629;
    public static final int ID_7F100280 = 2131755648;
}
