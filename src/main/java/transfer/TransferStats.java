package transfer;

/**
 * Timing and size of one transfer, as recorded by StatsRecorder.
 */
public class TransferStats {
    public long oneWayTime;
    public long totalSize;
}
