/*
 * Fourteen public int constants in an abstract class with no methods.
 */
package app.resources3;

public abstract class ResourceType0B {
    /**
     * 2131427499 is 0x7F0B00AB; all values here fall between 2131427495 (0x7F0B00A7) and
     * 2131427573 (0x7F0B00F5).
     */
    public static final int ID_7F0B00AB = 2131427499;
    public static final int ID_7F0B00B5 = 2131427509;
    public static final int ID_7F0B00EC = 2131427564;
    public static final int ID_7F0B00F0 = 2131427568;
    public static final int ID_7F0B00AC = 2131427500;
    public static final int ID_7F0B00E7 = 2131427559;
    public static final int ID_7F0B00F5 = 2131427573;
    public static final int ID_7F0B00EF = 2131427567;
    public static final int ID_7F0B00A7 = 2131427495;
    public static final int ID_7F0B00B4 = 2131427508;
    public static final int ID_7F0B00EA = 2131427562;
    public static final int ID_7F0B00B3 = 2131427507;
    public static final int ID_7F0B00E8 = 2131427560;
    public static final int ID_7F0B00F4 = 2131427572;
}
