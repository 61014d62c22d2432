/*
 * Typed byte payload sized for buffering as 17 plus its data length; null data counts as 17.
 */
package upload2;

import cache.CacheResult;

public class DataChunk extends CacheResult
    implements ChunkUploader.Sized {

  public DataChunk(int type, byte[] data) {
    super(type, data);
  }

  @Override
  public long estimateSize() {
    long head = 1 + 8 + 8;
    return getData() == null ? head : head + getData().length;
  }
}
