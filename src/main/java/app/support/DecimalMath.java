/*
 * Divides floats or doubles through BigDecimal, truncating toward zero to the given number of
 * decimal places.
 */
package app.support;

import java.math.BigDecimal;

public abstract class DecimalMath {

  public static float divideFloat(float dividend, float divisor, int scale) {
    BigDecimal dividend2 = new BigDecimal(Float.toString(dividend));
    BigDecimal divisor2 = new BigDecimal(Float.toString(divisor));
    // Building from toString keeps the short decimal form. For example, 1f/3f at scale 2 becomes
    // 1.0/3.0 and gives 0.33, and -1/3 gives -0.33. A zero divisor throws ArithmeticException.
    return dividend2.divide(divisor2, scale, BigDecimal.ROUND_DOWN).floatValue();
  }

  public static double divideDouble(double dividend, double divisor, int scale) {
    BigDecimal dividend2 = new BigDecimal(Double.toString(dividend));
    BigDecimal divisor2 = new BigDecimal(Double.toString(divisor));
    return dividend2.divide(divisor2, scale, BigDecimal.ROUND_DOWN).doubleValue();
  }

}
