/*
 * Throws NullPointerException with the given message when the reference is null, and otherwise
 * returns the reference unchanged. The message must itself be non-null, which Kotlin Intrinsics
 * checks.
 */
package app.rx.autodispose;

public final class Preconditions {
    public static final Preconditions INSTANCE = new Preconditions();

    public static final  Object requireNonNull(Object reference, String message) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");

        if (reference == null) {
            throw new NullPointerException(message);
        } else {
            return reference;
        }

    }

}
