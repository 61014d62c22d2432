/*
 * Twenty public int constants in an abstract class that holds no code and cannot be instantiated.
 */
package app.resources3;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that uses it,
 * and a changed value reaches that class only after recompiling it.
 */
public abstract class ResourceType11 {
    /**
     * 2131820950 is 0x7F110196. Values range from 2131820891 (0x7F11015B) to 2131821277
     * (0x7F1102DD) and include the consecutive runs 2131821175 to 2131821177 and 2131821183 to
     * 2131821185.
     */
    public static final int ID_7F110196 = 2131820950;
    public static final int ID_7F110278 = 2131821176;
    public static final int ID_7F1102AD = 2131821229;
    public static final int ID_7F110281 = 2131821185;
    public static final int ID_7F11028E = 2131821198;
    public static final int ID_7F1102DD = 2131821277;
    public static final int ID_7F110197 = 2131820951;
    public static final int ID_7F110279 = 2131821177;
    public static final int ID_7F1102A8 = 2131821224;
    public static final int ID_7F11028D = 2131821197;
    public static final int ID_7F1102B1 = 2131821233;
    public static final int ID_7F11015B = 2131820891;
    public static final int ID_7F110277 = 2131821175;
    public static final int ID_7F1102AA = 2131821226;
    public static final int ID_7F110280 = 2131821184;
    public static final int ID_7F110236 = 2131821110;
    public static final int ID_7F11027F = 2131821183;
    public static final int ID_7F1102A9 = 2131821225;
    public static final int ID_7F110296 = 2131821206;
    public static final int ID_7F1102A4 = 2131821220;
}
