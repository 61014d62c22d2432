/*
 * Names 46 int constants, no two sharing a value, with no methods. Field number says nothing about
 * numeric order. As compile-time constants they may serve as switch case labels and are inlined
 * into any class that reads them, so an edited value reaches that class only after it is
 * recompiled.
 */
package app.resources2;

public abstract class DimenIds {
  public static final int dimen1 = 2131165193;

  public static final int dimen2 = 2131165199;

  public static final int dimen3 = 2131165220;

  public static final int dimen4 = 2131165249;

  public static final int dimen5 = 2131165207;

  public static final int dimen6 = 2131165210;

  public static final int dimen7 = 2131165222;

  public static final int dimen8 = 2131165194;

  public static final int dimen9 = 2131165200;

  public static final int dimen10 = 2131165212;

  public static final int dimen11 = 2131165245;

  public static final int dimen12 = 2131165208;

  public static final int dimen13 = 2131165221;

  /**
   * dimen14 through dimen21 hold consecutive values from 2131165255 to 2131165262; the run skips
   * 2131165263 and resumes with dimen22 to dimen24 at 2131165264 to 2131165266.
   */
  public static final int dimen14 = 2131165255;

  public static final int dimen15 = 2131165256;

  public static final int dimen16 = 2131165257;

  public static final int dimen17 = 2131165258;

  public static final int dimen18 = 2131165259;

  public static final int dimen19 = 2131165260;

  public static final int dimen20 = 2131165261;

  public static final int dimen21 = 2131165262;

  public static final int dimen22 = 2131165264;

  public static final int dimen23 = 2131165265;

  public static final int dimen24 = 2131165266;

  /**
   * dimen25 drops to 2131165191, the smallest value in the class, below even dimen1.
   */
  public static final int dimen25 = 2131165191;

  public static final int dimen26 = 2131165198;

  public static final int dimen27 = 2131165218;

  public static final int dimen28 = 2131165248;

  public static final int dimen29 = 2131165206;

  public static final int dimen30 = 2131165195;

  public static final int dimen31 = 2131165201;

  public static final int dimen32 = 2131165217;

  public static final int dimen33 = 2131165247;

  public static final int dimen34 = 2131165211;

  public static final int dimen35 = 2131165234;

  public static final int dimen36 = 2131165215;

  public static final int dimen37 = 2131165246;

  /**
   * dimen38 to dimen46 climb one by one from 2131165267 to 2131165275, the largest value here,
   * carrying on directly from dimen24.
   */
  public static final int dimen38 = 2131165267;

  public static final int dimen39 = 2131165268;

  public static final int dimen40 = 2131165269;

  public static final int dimen41 = 2131165270;

  public static final int dimen42 = 2131165271;

  public static final int dimen43 = 2131165272;

  public static final int dimen44 = 2131165273;

  public static final int dimen45 = 2131165274;

  public static final int dimen46 = 2131165275;
}
