/*
 * Plain mutable record of nine status fields, all set once by the constructor; its string form
 * shows only five of them, joined by '@'.
 */
package app.payload;

public class StatusRecord {
    public int code;
    public int count;
    public long duration;
    public boolean enabled;
    public boolean flagged;
    public String label;
    public int kind;
    public long timestamp;
    public int sequence;

    public StatusRecord(boolean enabled, boolean flagged, long timestamp, int code, int sequence, int kind, int count, String label, long duration) {
        this.flagged = flagged;
        this.timestamp = timestamp;
        this.code = code;
        this.sequence = sequence;
        this.kind = kind;
        this.count = count;
        this.label = label;
        this.duration = duration;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Prints flagged, code, sequence, count and duration, for example {true@3@7@2@150};
        // enabled, label, kind and timestamp are left out.
        return "{" + this.flagged + "@" + this.code + "@" + this.sequence + "@" + this.count + "@" + this.duration + "}";
    }
}
