/*
 * Keeps a flat table of public int constants in a class that cannot be instantiated; nothing here
 * computes or changes them.
 */
package app.resources3;

/**
 * The fields are compile-time constants, so callers get the values copied in at compile time and
 * can use them as switch case labels; editing a value means recompiling those callers.
 */
public abstract class ResourceType06 {
    /**
     * 2131099775 is 0x7F06007F. All values here lie between 0x7F060000 (2131099648) and 0x7F06FFFF
     * (2131165183), from 2131099774 at the lowest to 2131100496 at the highest.
     */
    public static final int ID_7F06007F = 2131099775;
    public static final int ID_7F060085 = 2131099781;
    public static final int ID_7F0602BE = 2131100350;
    public static final int ID_7F0602E9 = 2131100393;
    public static final int ID_7F06008C = 2131099788;
    public static final int ID_7F0600A4 = 2131099812;
    public static final int ID_7F0602C0 = 2131100352;
    public static final int ID_7F060080 = 2131099776;
    public static final int ID_7F060086 = 2131099782;
    public static final int ID_7F0600A8 = 2131099816;
    public static final int ID_7F0602E1 = 2131100385;
    public static final int ID_7F060096 = 2131099798;
    public static final int ID_7F0602BF = 2131100351;
    public static final int ID_7F0602EA = 2131100394;
    public static final int ID_7F0602F6 = 2131100406;
    /**
     * ID_7F0602F6 through ID_7F0602FA hold five consecutive values, 2131100406 to 2131100410.
     */
    public static final int ID_7F0602F7 = 2131100407;
    public static final int ID_7F0602F8 = 2131100408;
    public static final int ID_7F0602F9 = 2131100409;
    public static final int ID_7F0602FA = 2131100410;
    public static final int ID_7F060310 = 2131100432;
    public static final int ID_7F060311 = 2131100433;
    public static final int ID_7F060313 = 2131100435;
    public static final int ID_7F060332 = 2131100466;
    public static final int ID_7F06033B = 2131100475;
    public static final int ID_7F06007E = 2131099774;
    public static final int ID_7F060084 = 2131099780;
    public static final int ID_7F0602BD = 2131100349;
    public static final int ID_7F0602E8 = 2131100392;
    public static final int ID_7F060088 = 2131099784;
    public static final int ID_7F060083 = 2131099779;
    public static final int ID_7F060087 = 2131099783;
    public static final int ID_7F0600AB = 2131099819;
    public static final int ID_7F0602E4 = 2131100388;
    public static final int ID_7F0600A5 = 2131099813;
    public static final int ID_7F0602C2 = 2131100354;
    public static final int ID_7F0600AA = 2131099818;
    public static final int ID_7F0602E2 = 2131100386;
    public static final int ID_7F060347 = 2131100487;
    /**
     * These four hold consecutive values, 2131100493 to 2131100496, the last being the largest
     * value in the class.
     */
    public static final int ID_7F06034D = 2131100493;
    public static final int ID_7F06034E = 2131100494;
    public static final int ID_7F06034F = 2131100495;
    public static final int ID_7F060350 = 2131100496;
}
