package history;

/** One earlier fix sent with a network request: its time, place (degrees times 1e7) and how it was made. */
public class HistoryLocation {
    public long timeMillis;
    public int latitude;
    public int longitude;
    public int sourceType;
    public int accuracy;
    public int speed;
    public int bearing;
}
