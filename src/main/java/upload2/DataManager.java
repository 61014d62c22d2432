/*
 * Feeds chunks into a ChunkUploader that writes batches to a RecordStore, and exposes the store
 * for building, saving and counting upload payloads. The constructor only builds the parts; start
 * must run before addChunk, since the buffer drops items until it has a handler. Batches flush at
 * 10240 bytes or 60 seconds after the first unflushed item, and the store decides through hasRoom
 * whether a batch is written.
 */
package upload2;

import app.upload.UploadPayload;
import java.util.ArrayList;
import log.Log2;
import threading.LooperHandleApi;

/**
 * 管理待上传的数据: 经缓冲写入数据仓库, 再从仓库创建上传任务
 */
public class DataManager {

  public class ManagerCallbacks
      implements ChunkUploader.UploadCallbacks {

    // 由数据仓库决定是否写入
    @Override
    public boolean shouldFlush(long bytes) {
      // Refused batches are discarded by ChunkUploader.sendPending, not kept for later.
      return store.hasRoom(bytes);
    }

    @Override
    public long getMaxBytes() {
      return 10 * 1024;
    }

    // 每60秒, flush一次
    @Override
    public long getFlushIntervalMillis() {
      return 60 * 1000;
    }

    @Override
    public void onReady() {
    }

    // 将缓冲的数据写入数据仓库
    @Override
    public void onFlush(ArrayList caches) {
      // Skips the store call for an empty batch, e.g. a timed or stop flush with nothing buffered.
      if (caches == null || caches.size() == 0) {
        return;
      }
      store.writeAll(caches);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////
  public LooperHandleApi looper; // 缓冲区使用的looper

  public RecordStore store; // 数据仓库

  public ChunkUploader buffer; // 数据缓冲, 往数据仓库里写

  public ManagerCallbacks callbacks;

  public DataManager(LooperHandleApi looper) {
    this.looper = looper;
    store = new RecordStore();
    buffer = new ChunkUploader();
    callbacks = new ManagerCallbacks();
  }

  public UploadPayload createJob(boolean canUpload, int batchSize, long maxTs) {
    return store.createPayload(canUpload, batchSize, maxTs);
  }

  public void stop() {
    try {
      buffer.stop();
    } catch (Throwable e) {
      Log2.errorWithThrowable("datamgr", e);
    }
  }

  public void start() {
    buffer.start(callbacks, looper);
  }

  public int getCount() {
    return store.getCount();
  }

  public void save(UploadPayload job) {
    store.save(job);
  }

  // 添加数据包
  public void addChunk(int type, byte[] data) {
    DataChunk chunk = new DataChunk(type, data);
    buffer.submit(chunk);
  }

  public int getTotalSize() {
    return store.getTotalSize();
  }
}
