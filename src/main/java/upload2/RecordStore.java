package upload2;

import java.util.LinkedList;
import java.util.List;

import app.device.AppContext;
import app.upload.UploadPayload;

/** The records waiting for upload, oldest first, up to maxBytes of payload. */
public class RecordStore {
    public long maxBytes = 1024 * 1024;
    public final LinkedList<StoredRecord> records = new LinkedList<>();
    public long totalSize;
    public long nextOffset;

    public synchronized boolean hasRoom(long bytes) {
        return totalSize + bytes <= maxBytes;
    }

    public synchronized void writeAll(List chunks) {
        for (Object o : chunks) {
            DataChunk chunk = (DataChunk) o;
            StoredRecord record = new StoredRecord();
            record.offset = nextOffset++;
            record.kind = chunk.getType();
            record.timestamp = AppContext.getClock().currentTimeMillis();
            record.payload = chunk.getData() == null ? new byte[0] : chunk.getData();
            records.add(record);
            totalSize += record.payload.length;
        }
    }

    /** The oldest records, at most maxCount and maxBytes (one at least); null when none or not allowed. */
    public synchronized UploadPayload createPayload(boolean canUpload, int maxCount, long maxBytes) {
        if (!canUpload || records.isEmpty()) {
            return null;
        }
        UploadPayload payload = new UploadPayload();
        for (StoredRecord record : records) {
            if (payload.items.size() >= maxCount || (!payload.items.isEmpty() && payload.size + record.payload.length > maxBytes)) {
                break;
            }
            payload.items.add(record);
            payload.size += record.payload.length;
        }
        return payload;
    }

    /** The job was sent: its records leave the store. */
    public synchronized void save(UploadPayload job) {
        for (StoredRecord record : job.items) {
            if (records.remove(record)) {
                totalSize -= record.payload.length;
            }
        }
    }

    public synchronized int getCount() {
        return records.size();
    }

    public synchronized int getTotalSize() {
        return (int) totalSize;
    }
}
