package scan;

/** How the network request for a scan went: 0 when the server answered with a fix, else why not. */
public class NetStatus {
    public int failCause;
    public String detail;

    public int getFailCause() {
        return failCause;
    }

    /** "" for a plain success, otherwise the cause (and, verbose, its detail). */
    public String describe(boolean verbose) {
        if (failCause == 0) {
            return "";
        }
        return "cause=" + failCause + (verbose && detail != null ? "," + detail : "");
    }
}
