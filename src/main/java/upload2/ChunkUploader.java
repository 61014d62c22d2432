/*
 * Buffers submitted items on one looper thread and hands them to a business callback in batches,
 * once their estimated size reaches a limit or after a timed delay. start binds a message handler
 * to the given looper; submit then enqueues directly when already on that looper, otherwise it
 * posts message 1. stop flushes what remains and drops the handler, after which submits are
 * ignored. Message codes 1 to 4 mean enqueue, timed flush, stop flush and onReady.
 */
package upload2;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import app.device.AppContext;
import threading.LooperHandleApi;
import threading.MessageCallback;
import threading.TaskHandler;
import stats.Metrics;

/**
 * 数据缓冲: 累积数据, 按数据量或定时交给业务层
 */
public class ChunkUploader {
  /** 业务层需要实现的回调 */
  public interface UploadCallbacks {

    // 是否需要flush?
    boolean shouldFlush(long size);

    // 默认, 最多积累的数据量
    long getMaxBytes();

    // 定时flush的时间间隔
    long getFlushIntervalMillis();

    // 业务层, flush事件到达时触发. 执行内容由最上层定义
    void onFlush(ArrayList<Sized> sized);

    // 缓冲区启动后, 在looper线程回调
    void onReady();

  }

  // 可缓存的数据对象需要实现的外部接口
  public interface Sized {

    // 返回数据大小
    long estimateSize();
  }

  private static final int INIT = 0;

  private static final int STARTED = 1;

  private static final int STOPPED = 2;

  /**
   * Only INIT moves to STARTED (in start) and only STARTED moves to STOPPED (in stop), so each
   * transition happens at most once.
   */
  public int state = INIT;

  /**
   * The write lock guards changes to state and handler in start and stop; the read lock is held
   * while other methods read handler.
   */
  public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  public UploadCallbacks callbacks; // 用于与其他模块通信

  public ArrayList<Sized> caches = new ArrayList<>();

  public boolean flushScheduled; // 定时器标志

  public long cacheBytes; // 缓存的数据总大小

  public TaskHandler handler; // 绑定在looper上的消息handler

  // 提交一个数据项
  public void submit(Sized data) {
    // With no handler, before start or after stop, the item is dropped silently.
    try {
      lock.readLock().lock();
      if (handler != null) {
        if (AppContext.getHandlerFactory().getLooper() == handler.getLooperHandle().getLooperObject()) {
          enqueueChunk(data);
        } else {
          // 不在handler的线程, 发消息到其looper的队列
          handler.sendObjectMessage(1, data);
        }
      }
    } finally {
      lock.readLock().unlock();
    }
  }

  public final void flushNow() {
    sendPending();
  }

  public void start(UploadCallbacks callbacks, LooperHandleApi looper) {
    if (callbacks == null || looper == null) {
      throw new
          RuntimeException("business 和 looper 都不能为 null");
    }
    // A repeated start, or a start after stop, changes nothing because only INIT is acted on.
    try {
      lock.writeLock().lock();
      if (state == INIT) {
        this.callbacks = callbacks;
        // 在looper上创建消息handler
        handler = AppContext.getHandlerFactory()
            .createMessageSender(looper, new MessageCallback() {
              @Override
              public void onMessage(int what, int arg1, int arg2, Object obj) {
                try {
                  // Exceptions from message handling are logged and swallowed inside the looper
                  // callback.
                  handleMessage(what, arg1, arg2, obj);
                } catch (Exception e) {
                  // 记录处理中的异常
                  log.Log2.errorWithThrowable("ChunkUploader", e);
                }
              }
            });
        // 保证在looper线程执行
        if (AppContext.getHandlerFactory().getLooper() == looper.getLooperObject()) {
          this.callbacks.onReady();
        } else {
          // 发消息到looper的队列, callbacks.onReady()会在looper线程执行
          handler.sendEmptyMessage(4);
        }
        state = STARTED;
      }
    } finally {
      lock.writeLock().unlock();
    }
  }

  public final void enqueueChunk(Sized data) {
    caches.add(data);
    cacheBytes += data.estimateSize();
    // With DataManager's 10240-byte limit and 1000-byte payloads (1017 each), the eleventh item
    // brings the total to 11187 and flushes at once.
    if (cacheBytes >= callbacks.getMaxBytes()) {
      // 处理数据量太大的情况
      Metrics.count(100802);
      try {
        lock.readLock().lock();
        TaskHandler current = handler;
        if (current != null) {
          // Cancels the pending timer flush, since sendPending below empties the buffer and resets
          // flushScheduled.
          current.removeMessages(2);
        }
      } finally {
        lock.readLock().unlock();
      }
      // 积累大量数据, 立马存盘
      sendPending();
    } else {
      // 在特定时间间隔, 存一次
      scheduleFlush();
    }
  }

  public void stop() {
    lock.writeLock().lock();
    try {
      if (state == STARTED) {
        state = STOPPED;
        // The timer is removed before the final flush; off the looper, that flush is posted as
        // message 3 before handler is cleared.
        handler.removeMessages(2);
        if (AppContext.getHandlerFactory().getLooper() == handler.getLooperHandle().getLooperObject()) {
          flushNow();
        } else {
          handler.sendEmptyMessage(3);
        }
        handler = null;
      }
    } finally {
      lock.writeLock().unlock();
    }
  }

  public final void scheduleFlush() {
    // 标志位
    if (flushScheduled) {
      return;
    }
    try {
      lock.readLock().lock();
      TaskHandler current = handler;
      if (current != null) {
        // 定时存盘, 定时时间是业务层绑定的
        current.sendMessageDelayed(2, callbacks.getFlushIntervalMillis());
      }
    } finally {
      lock.readLock().unlock();
    }
    flushScheduled = true;
  }

  // 消息处理
  public final boolean handleMessage(
      int what,
      int arg1,
      int arg2,
      Object obj) {
    switch (what) {
      case 1:
        // 通知加入队列中
        enqueueChunk((Sized) obj);
        break;
      case 2:
        // 通知存盘
        sendPending();
        break;
      case 3:
        // 停止时存盘
        flushNow();
        break;
      case 4:
        // 在looper线程回调onReady
        callbacks.onReady();
        break;
    }
    return true;
  }

  public final void sendPending() {
    flushScheduled = false;
    // The whole buffer is offered in one call; onFlush receives the live list, which is emptied
    // right after it returns.
    if (callbacks.shouldFlush(cacheBytes)) {
      callbacks.onFlush(caches);
    }
    // Cleared whether or not shouldFlush agreed, so a refused batch is discarded, not retried.
    caches.clear();
    cacheBytes = 0;
  }

}
