/*
 * Names twelve int constants with distinct values in no numeric order, each inlined at compile
 * time wherever read.
 */
package app.resources2;

public abstract class PluralIds {
  public static final int plural1 = 2131755018;

  public static final int plural2 = 2131755022;

  public static final int plural3 = 2131755026;

  public static final int plural4 = 2131755031;

  public static final int plural5 = 2131755019;

  public static final int plural6 = 2131755023;

  public static final int plural7 = 2131755027;

  /**
   * plural8, 2131755011, is the smallest value; the other eleven lie between 2131755018 and
   * 2131755031.
   */
  public static final int plural8 = 2131755011;

  public static final int plural9 = 2131755021;

  public static final int plural10 = 2131755025;

  public static final int plural11 = 2131755020;

  public static final int plural12 = 2131755024;
}
