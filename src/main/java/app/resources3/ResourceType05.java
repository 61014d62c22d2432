/*
 * Six int constants in an abstract class; the first, 2131034299, is 0x7F0500BB in hexadecimal.
 */
package app.resources3;

public abstract class ResourceType05 {
    public static final int ID_7F0500BB = 2131034299;
    public static final int ID_7F050134 = 2131034420;
    public static final int ID_7F05011E = 2131034398;
    public static final int ID_7F05009F = 2131034271;
    public static final int ID_7F050131 = 2131034417;
    public static final int ID_7F050130 = 2131034416;
}
