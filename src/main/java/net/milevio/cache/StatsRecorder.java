/*
 * Records transfer timing and size as small JSON strings in a synchronized map capped at 100
 * entries. Keys are names, and a single shared instance is created when getInstance first touches
 * the holder class.
 */
package net.milevio.cache;

import anet.channel.util.StringUtils;

import java.util.Collections;
import java.util.Map;

import transfer.TransferStats;

public class StatsRecorder implements StatsSink {
   public Map cache = Collections.synchronizedMap(new LruStatsMap(this));

   public StatsRecorder() {}

   @Override
   public void record(String key, TransferStats stats) {
      if(!StringUtils.isBlank(key)) {
         StringBuilder builder = new StringBuilder(48);
         // For example, oneWayTime 12 and totalSize 300 produce {"oneWayTime" : 12, "totalSize" :
         // 300}.
         builder.append("{").append("\"oneWayTime\" : ").append(stats.oneWayTime).append(", ").append("\"totalSize\" : ").append(stats.totalSize).append("}");
         this.cache.put(key, builder.toString());
      }
   }

   public static StatsRecorder getInstance() {
      return Holder.INSTANCE;
   }

    public abstract static class Holder {
        public static StatsRecorder INSTANCE = new StatsRecorder();
    }
}
