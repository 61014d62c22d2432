/*
 * Declares one callback that receives transfer statistics under a string key.
 */
package net.milevio.cache;

import transfer.TransferStats;

public interface StatsSink {
   void record(String key, TransferStats stats);
}
