/*
 * Two int constants, 2131296272 and 2131296259, which are 0x7F090010 and 0x7F090003.
 */
package app.resources3;

public abstract class ResourceType09 {
    public static final int ID_7F090010 = 2131296272;
    public static final int ID_7F090003 = 2131296259;
}
