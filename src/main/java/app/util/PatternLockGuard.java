/*
 * Implements a pattern lock with two flows. handleFirstInput sets up a pattern by asking for it
 * twice and saving it encrypted. verifyPattern checks an entered pattern against the password
 * decrypted once in the constructor. Patterns are compared as their List.toString text. Each call
 * resets the passed flag and reports its result through message, passed and verified. A pattern
 * saved by this instance is not seen by its own verifyPattern, because the stored value is read
 * only at construction.
 */
package app.util;

import android.text.TextUtils;

import com.dalberix.smartcar.network.base.UsualParams;

import app.strings.StringDecoder;

import java.util.List;

public class PatternLockGuard {
    public static final Companion Companion = new Companion(null);
    public final String msgFirstInput = StringDecoder.decode("", "");
    public final String msgConfirmed = StringDecoder.decode("", "");
    public final String msgUnlocked = StringDecoder.decode("", "");

    public final String savedPwdEncoded;
    public final String msgTooShort;
    public final String msgMismatch;

    public boolean passed;
    public boolean verified;
    public String message;
    public String firstPattern;
    public String storedPassword;
    public int failCount;

    /**
     * The minimum length of 4 is formatted into the too-short message. The stored pattern is
     * decrypted when present, and the field is left null otherwise.
     */
    public PatternLockGuard() {
        this.msgTooShort = String.format(StringDecoder.decode("", ""), 4);
        msgMismatch = StringDecoder.decode("", "");
        String patternPwd = UsualParams.getInstance().getPatternPwd();
        savedPwdEncoded = patternPwd != null ? AesCrypto.decrypt(patternPwd) : null;
    }


    public final String buildRetryMessage() {
        return String.format(
                StringDecoder.decode("", ""),
                getRemainingAttempts()
        );
    }

    public final String patternToString(List<Integer> pattern) {
        return pattern.toString();
    }

    /**
     * A first valid entry is remembered and passed is set, but verified is not. A second entry
     * that matches is saved and sets verified. A mismatch, or an entry shorter than 4, clears
     * firstPattern so the flow starts over. Example: [0, 1, 2, 5] twice gives the same text "[0,
     * 1, 2, 5]" both times, so the pattern is saved.
     */
    public final void handleFirstInput(List<Integer> pattern) {
        verified = false;
        passed = false;

        if (pattern == null || pattern.size() < 4) {
            firstPattern = null;
            message = msgTooShort;
            return;
        }

        if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = patternToString(pattern);
            message = msgFirstInput;
            passed = true;  // 首次输入视为通过
        } else {
            if (kotlin.jvm.internal.Intrinsics.areEqual(firstPattern, patternToString(pattern))) {
                message = msgConfirmed;
                savePattern(firstPattern);
                passed = true;
                verified = true;
            } else {
                firstPattern = null;
                message = msgMismatch;
            }
        }
    }

    public final void savePattern(String pattern) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(pattern);
        String encryptPwd = AesCrypto.encrypt(pattern);
        UsualParams.getInstance().setPatternPwd(encryptPwd);
    }

    /**
     * A null or too-short entry adds a failure only while failCount is below 5. A wrong pattern,
     * or no stored password, increments failCount without that cap.
     */
    public final void verifyPattern(List<Integer> pattern) {
        passed = false;
        if (pattern == null || pattern.size() < 4) {
            if (failCount < 5) failCount++;
            message = buildRetryMessage();
            return;
        }

        storedPassword = savedPwdEncoded;
        if (TextUtils.isEmpty(storedPassword) || (!kotlin.jvm.internal.Intrinsics.areEqual(storedPassword, patternToString(pattern)))) {
            failCount++;
            message = buildRetryMessage();
        } else {
            message = msgUnlocked;
            passed = true;
            verified = true;
        }
    }

    public final String getMessage() {
        return message;
    }


    /**
     * Example: failCount 2 leaves 3 attempts, and a failCount of 5 or more gives 0.
     */
    public final int getRemainingAttempts() {
        return failCount < 5 ? 5 - failCount : 0;
    }

    public final boolean isPassed() {
        return passed;
    }

    public final boolean isVerified() {
        return verified;
    }

    // Kotlin companion object holder
    public static final class Companion {
        /**
         * The marker argument is ignored, and the call delegates to the no-argument constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
