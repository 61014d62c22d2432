package app.codec.flatbuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.upload.UploadPayload;
import upload2.StoredRecord;

/** Lays out an upload job for the upload body: each record as kind (1 byte), time (8), length (4) and its bytes. */
public class UploadBufferEncoder {
    public byte[] encode(UploadPayload payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (StoredRecord record : payload.items) {
            out.writeByte(record.kind);
            out.writeLong(record.timestamp);
            out.writeInt(record.payload.length);
            out.write(record.payload);
        }
        out.flush();
        return bytes.toByteArray();
    }
}
