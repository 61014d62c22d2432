/*
 * isAvailable returns true unconditionally, without checking any state.
 */
package app.device;

public abstract class Availability {
   public static boolean isAvailable() {
      return true;
   }
}
