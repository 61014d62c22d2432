/*
 * A single int constant, 2131623936, which is 0x7F0E0000 in hexadecimal.
 */
package app.resources3;

public abstract class ResourceType0E {
    public static final int ID_7F0E0000 = 2131623936;
}
