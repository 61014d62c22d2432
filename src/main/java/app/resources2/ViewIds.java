/*
 * Names 41 int constants, each value distinct, in an order unrelated to their size. Being
 * compile-time constants, they can act as switch case labels and are inlined into classes that
 * read them, so a changed value takes effect there only after those classes are recompiled.
 */
package app.resources2;

public abstract class ViewIds {
  public static final int view1 = 2131230804;

  public static final int view2 = 2131230811;

  public static final int view3 = 2131231288;

  /**
   * view4, 2131231745, sits inside the unbroken run 2131231742 to 2131231749, which is spread over
   * view37, view33, view28, view4 and view14 through view17.
   */
  public static final int view4 = 2131231745;

  public static final int view5 = 2131230848;

  public static final int view6 = 2131231154;

  /**
   * view7, view35 and view11 hold the adjacent values 2131231730, 2131231731 and 2131231732.
   */
  public static final int view7 = 2131231730;

  public static final int view8 = 2131230805;

  public static final int view9 = 2131230816;

  public static final int view10 = 2131231167;

  public static final int view11 = 2131231732;

  public static final int view12 = 2131230917;

  public static final int view13 = 2131231627;

  public static final int view14 = 2131231746;

  public static final int view15 = 2131231747;

  public static final int view16 = 2131231748;

  public static final int view17 = 2131231749;

  public static final int view18 = 2131231764;

  public static final int view19 = 2131231785;

  public static final int view20 = 2131231789;

  public static final int view21 = 2131231822;

  public static final int view22 = 2131231823;

  public static final int view23 = 2131231861;

  public static final int view24 = 2131231862;

  public static final int view25 = 2131230803;

  public static final int view26 = 2131230809;

  public static final int view27 = 2131231219;

  public static final int view28 = 2131231744;

  public static final int view29 = 2131230819;

  public static final int view30 = 2131230808;

  public static final int view31 = 2131230818;

  public static final int view32 = 2131231177;

  public static final int view33 = 2131231743;

  public static final int view34 = 2131231156;

  public static final int view35 = 2131231731;

  public static final int view36 = 2131231168;

  public static final int view37 = 2131231742;

  /**
   * view38 and view39 are adjacent values, as are view21 with view22 and view23 with view24.
   */
  public static final int view38 = 2131231892;

  public static final int view39 = 2131231893;

  public static final int view40 = 2131231901;

  public static final int view41 = 2131231912;
}
