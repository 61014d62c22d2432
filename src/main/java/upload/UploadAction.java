/*
 * Immutable result of one upload task; UploadController.sendResult turns status 1 into success, 0
 * into partial and -1 into an error delayed by waitMs.
 */
package upload;

public class UploadAction {


    public static final UploadAction RETRY  = new UploadAction(1, 0L, 0L);

    public static final UploadAction DONE = new UploadAction(0, 0L, 0L);

    public final int status;

    public final long waitMs;

    public final long hint;

    public UploadAction(int status, long waitMs, long hint) {
        this.status = status;
        this.waitMs = waitMs;
        this.hint = hint;
    }
}
