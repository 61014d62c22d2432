package common;

/** A location stage or source that can be set up and asked whether it runs. */
public interface LocationSource {
    void init();

    boolean isRunning();
}
