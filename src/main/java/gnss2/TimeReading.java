package gnss2;

public class TimeReading {

    /**
     * Both fields stay 0 until a caller assigns them, since there is no constructor.
     */
    public long time;
    public double sec;

    @Override
    public String toString() {
        return "[time:"+time+",sec:"+sec+"]";
    }
}
