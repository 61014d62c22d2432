// Stand-in for Alibaba's network SDK error table (anet.channel.util.ErrorConstant, not served): the
// HTTP status lines it needs are built from the code.
package anet.channel.util;

public class ErrorConstant {
    public static String getErrMsg(int code) {
        return code >= 200 && code < 300 ? "SUCCESS" : code < 0 ? "ERROR " + code : "HTTP " + code;
    }
}
