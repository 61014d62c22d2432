/*
 * Names six int constants with distinct values; as compile-time constants they are inlined where
 * used, so edits need dependent classes recompiled.
 */
package app.resources2;

public abstract class DimenOffsetIds {
  public static final int dimenOffset1 = 2131099674;

  public static final int dimenOffset2 = 2131099706;

  public static final int dimenOffset3 = 2131099692;

  public static final int dimenOffset4 = 2131099673;

  public static final int dimenOffset5 = 2131099705;

  public static final int dimenOffset6 = 2131099693;
}
