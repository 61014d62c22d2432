/*
 * Names eight int constants with distinct values, listed out of numeric order; as compile-time
 * constants they are inlined into readers, so changing one needs those readers recompiled.
 */
package app.resources2;

public abstract class ColorIds {
  public static final int color1 = 2131034118;

  public static final int color2 = 2131034134;

  public static final int color3 = 2131034131;

  public static final int color4 = 2131034135;

  public static final int color5 = 2131034117;

  public static final int color6 = 2131034133;

  public static final int color7 = 2131034132;

  public static final int color8 = 2131034136;
}
