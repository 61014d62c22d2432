// Stand-in for Alibaba's network SDK string helper (anet.channel.util.StringUtils, not served).
package anet.channel.util;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
