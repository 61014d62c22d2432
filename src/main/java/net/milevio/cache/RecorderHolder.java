/*
 * Exposes the shared StatsRecorder instance through the StatsSink interface.
 */
package net.milevio.cache;

public abstract class RecorderHolder {
   public static StatsSink getRecorder() {
      return StatsRecorder.getInstance();
   }
}
