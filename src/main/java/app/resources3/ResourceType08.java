/*
 * Collects thirty public int constants in an abstract class that holds no code and cannot be
 * instantiated.
 */
package app.resources3;

/**
 * As compile-time constants, these values are copied into each class that reads them, so a change
 * here reaches those classes only when they are recompiled.
 */
public abstract class ResourceType08 {
    public static final int ID_7F0801B0 = 2131231152;
    public static final int ID_7F0802CB = 2131231435;
    public static final int ID_7F080356 = 2131231574;
    public static final int ID_7F080489 = 2131231881;
    public static final int ID_7F080331 = 2131231537;
    public static final int ID_7F080348 = 2131231560;
    public static final int ID_7F08035C = 2131231580;
    public static final int ID_7F0801D1 = 2131231185;
    public static final int ID_7F08032D = 2131231533;
    public static final int ID_7F08034A = 2131231562;
    public static final int ID_7F08041B = 2131231771;
    public static final int ID_7F080332 = 2131231538;
    public static final int ID_7F080358 = 2131231576;
    /**
     * ID_7F080488 through ID_7F08048D hold six consecutive values, 2131231880 to 2131231885,
     * although they are declared out of order.
     */
    public static final int ID_7F08048A = 2131231882;
    public static final int ID_7F08048B = 2131231883;
    public static final int ID_7F08048C = 2131231884;
    public static final int ID_7F08048D = 2131231885;
    /**
     * 2131230920 (0x7F0800C8) is the smallest value here; all the others are at least 2131231152.
     */
    public static final int ID_7F0800C8 = 2131230920;
    public static final int ID_7F080255 = 2131231317;
    public static final int ID_7F08034F = 2131231567;
    public static final int ID_7F080488 = 2131231880;
    public static final int ID_7F080330 = 2131231536;
    public static final int ID_7F0801D2 = 2131231186;
    public static final int ID_7F08032F = 2131231535;
    public static final int ID_7F08034C = 2131231564;
    public static final int ID_7F080422 = 2131231778;
    public static final int ID_7F080349 = 2131231561;
    public static final int ID_7F0803E1 = 2131231713;
    public static final int ID_7F08034B = 2131231563;
    public static final int ID_7F080421 = 2131231777;
}
