/*
 * Names 19 int constants, each value distinct and listed out of numeric order. Being compile-time
 * constants, they are inlined into reading classes, so a changed value reaches a reader only after
 * that reader is recompiled.
 */
package app.resources2;

public abstract class IntegerIds {
  public static final int integer1 = 2131427330;

  public static final int integer2 = 2131427340;

  public static final int integer3 = 2131427353;

  public static final int integer4 = 2131427344;

  public static final int integer5 = 2131427346;

  public static final int integer6 = 2131427331;

  public static final int integer7 = 2131427341;

  public static final int integer8 = 2131427349;

  public static final int integer9 = 2131427345;

  /**
   * integer10, at 2131427609, is the outlier: the other eighteen all fall between 2131427328 and
   * 2131427353.
   */
  public static final int integer10 = 2131427609;

  public static final int integer11 = 2131427328;

  public static final int integer12 = 2131427339;

  public static final int integer13 = 2131427352;

  public static final int integer14 = 2131427343;

  public static final int integer15 = 2131427333;

  public static final int integer16 = 2131427342;

  public static final int integer17 = 2131427351;

  public static final int integer18 = 2131427347;

  public static final int integer19 = 2131427350;
}
