/*
 * Builds the encoded "commonparmeter" fragment that is appended to request URLs. Fixed SDK state
 * values are joined as key=value pairs, optionally extended with caller entries, and the joined
 * text becomes one opaque token. Both builders use the same encoding chain and the same
 * protocol-code check. On any exception they still return the "&commonparmeter=" prefix, with an
 * empty token.
 */
package app.net;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import android.util.Base64;
import app.device.AppContext;
import app.request.SdkState;

public abstract class CommonParams {

    /**
     * The params map must hold String keys and values, because the casts below fail otherwise and
     * that failure empties the whole token. Caller entries come after the fixed fields and are not
     * escaped, so a value containing & or = adds extra pairs to the text before it is encoded.
     */
    public static String buildCommonParams(Map params) {
        String commonParam = "";
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("model=").append(SdkState.getWifiInfo());
            builder.append("&brand=").append(SdkState.getServiceKey());
            builder.append("&osinfo=").append("android" + SdkState.getAppKey());
            builder.append("&osVer=").append(SdkState.getNetworkTypeCode());
            builder.append("&appName=").append(SdkState.getAppSignature());
            builder.append("&packageName=").append(SdkState.getPackageName());
            builder.append("&diu=").append(SdkState.getAndroidId());
            builder.append("&imsi=").append(SdkState.getCityCode());
            builder.append("&productVerion=").append(SdkState.getDeviceId());
            builder.append("&colVer=").append(SdkState.getHostOverride());
            builder.append("&utdid=").append(SdkState.getMacAddress());
            builder.append("&adiu=").append(SdkState.getImsi());
            builder.append("&sn=").append(SdkState.getChannelName());
            builder.append("&oaid=").append(SdkState.getNetworkType());
            builder.append("&networkOperator=").append(AppContext.getDeviceState().getTelephonyInfo().getNetworkOperator());
            builder.append("&src=").append(SdkState.getPlatformName());
            builder.append("&license=").append(SdkState.getToken());
            builder.append("&productId=").append(SdkState.getProtocolCode());
            builder.append("&mapkey=").append(SdkState.getBrandName());
            if (params != null) {
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    builder.append("&").append((String) entry.getKey()).append("=").append((String) entry.getValue());
                }
            }
            // The order is UTF-8 bytes, then payload codec mode 1, then Base64 mode 2, then
            // URL encoding, so the result can go straight into a query string.
            commonParam = URLEncoder.encode(Base64.encodeToString(app.request.ServerKeyCodec.encodeBinary(builder.toString().getBytes("UTF-8")), 2), "UTF-8");
            // Protocol code 8 adds a second plain parameter after the token, outside the encoding,
            // so the server sees it as a separate query pair.
            if (SdkState.getProtocolCode() == 8) {
                commonParam += "&sourcefrom=loadrunner_test";
            }
        } catch (Exception e) {
            // A charset, codec or cast failure drops every field rather than sending a partial
            // token.
            commonParam = "";
        }
        return "&commonparmeter=" + commonParam;
    }

    public static String buildOaidParams() {
        String commonParam = "";
        StringBuilder builder = new StringBuilder();
        // Only one pair is encoded here, so the token is much shorter than the one from
        // buildCommonParams but is produced the same way.
        builder.append("oaid=").append(SdkState.getNetworkType());
        try {
            commonParam = URLEncoder.encode(Base64.encodeToString(app.request.ServerKeyCodec.encodeBinary(builder.toString().getBytes("UTF-8")), 2), "UTF-8");
            discard(commonParam);
            if (SdkState.getProtocolCode() == 8) {
                commonParam += "&sourcefrom=loadrunner_test";
            }
        } catch (Exception e) {
            commonParam = "";
        }
        return "&commonparmeter=" + commonParam;
    }

    public static void discard(String byteText) {

    }
}
