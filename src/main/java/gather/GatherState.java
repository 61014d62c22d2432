package gather;

/** The tag of the data-gathering session the host started last (see bridge.GatherWrapper). */
public abstract class GatherState {
    public static volatile String currentTag = "";
}
