/*
 * Groups public int constants in an abstract class that has no methods, so the values are reached
 * only as static fields.
 */
package app.resources3;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that uses it;
 * a changed value takes effect there only after that class is recompiled.
 */
public abstract class ResourceType03 {
    /**
     * 2130903214 is 0x7F0300AE in hexadecimal, and every value declared here lies between
     * 0x7F030000 and 0x7F03FFFF.
     */
    public static final int ID_7F0300AE = 2130903214;
    public static final int ID_7F0300FF = 2130903295;
    public static final int ID_7F03021E = 2130903582;
    public static final int ID_7F0303D4 = 2130904020;
    public static final int ID_7F030132 = 2130903346;
    public static final int ID_7F03013B = 2130903355;
    public static final int ID_7F0302B5 = 2130903733;
    public static final int ID_7F0300C2 = 2130903234;
    public static final int ID_7F03010A = 2130903306;
    public static final int ID_7F030141 = 2130903361;
    public static final int ID_7F030349 = 2130903881;
    public static final int ID_7F03013A = 2130903354;
    public static final int ID_7F0302AB = 2130903723;
    public static final int ID_7F0303FF = 2130904063;
    public static final int ID_7F030414 = 2130904084;
    public static final int ID_7F030423 = 2130904099;
    public static final int ID_7F030427 = 2130904103;
    public static final int ID_7F030449 = 2130904137;
    public static final int ID_7F030082 = 2130903170;
    public static final int ID_7F0300DC = 2130903260;
    public static final int ID_7F0301A4 = 2130903460;
    public static final int ID_7F0303D3 = 2130904019;
    public static final int ID_7F030131 = 2130903345;
    public static final int ID_7F0300DA = 2130903258;
    public static final int ID_7F030119 = 2130903321;
    public static final int ID_7F0301A3 = 2130903459;
    public static final int ID_7F0303D1 = 2130904017;
    public static final int ID_7F03013E = 2130903358;
    public static final int ID_7F0302B8 = 2130903736;
    public static final int ID_7F0301A1 = 2130903457;
    public static final int ID_7F0303D0 = 2130904016;
}
