/*
 * Converts a latitude/longitude pair to an offset coordinate in polar form. It subtracts fixed
 * shifts of 0.0065 from longitude and 0.006 from latitude, applies small sine and cosine
 * corrections to the radius and angle, and converts back.
 */
package app.util;

import app.strings.StringDecoder;

/**
 * 国测局加密 偏移
 */
public abstract class CoordinateConverter {
   public static final String textOne = StringDecoder.decode("", "");
   public static final String textTwo = StringDecoder.decode("", "");
   public static final String textThree = StringDecoder.decode("", "");

   /**
    * 根据经纬度 计算偏移后的经纬度
    */
   public static double[] offsetCoordinate(double lat, double lon) {
      double xPi = 3.14159265358979324 * 3000.0 / 180.0;
      double x = lon - 0.0065;
      double y = lat - 0.006;
      double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
      double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);

      double gLng = z * Math.cos(theta);
      double gLat = z * Math.sin(theta);
      // Returned as {lat, lng}, in the same order as the parameters.
      return new double[]{gLat, gLng};
   }
}
