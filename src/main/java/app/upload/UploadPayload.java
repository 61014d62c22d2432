package app.upload;

import java.util.ArrayList;
import java.util.List;

import upload2.StoredRecord;

/** One upload job: stored records, oldest first, and their payload bytes in total. */
public class UploadPayload {
    public final List<StoredRecord> items = new ArrayList<>();
    public long size;
}
