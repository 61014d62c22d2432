/*
 * Builds the request URL and encoded body for a location request. buildUrl picks a host from the
 * main cell's country code, the SDK protocol code and testMode. It then appends the request's
 * apsVersion, the response type, the OAID parameters, the request id and, when offline is allowed,
 * the language. buildBody adds an "et" parameter to the request, then builds a protocol message
 * tagged with the same version and protobuf format, fills it through RequestDataBuilder and
 * returns the encoded bytes.
 */
package app.location3;

import cell.CellBase;
import app.config2.ApsUrlConfig;
import app.net.CommonParams;
import app.request.SdkState;
import com.amap.location.protocol.request.ApsProtocolClientUtil;
import location.request.RequestDataBuilder;
import location.util.GeoUtil;

import com.autonavi.aps.protocol.aps.common.enums.Version;
import com.autonavi.aps.protocol.aps.request.model.a.a;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.FormatType;

public class RequestEncoder extends AbstractRequestEncoder {
   @Override
   public String buildUrl(LocationRequest r, boolean testMode, boolean useHttps) {
      // getApsInfo() must be non-null or this throws; a missing mainCell just counts as not
      // overseas.
      CellBase cellBase = r.getApsInfo().mainCell;
      boolean overseas = cellBase != null ? GeoUtil.isOverseas(cellBase.getMcc()) : false;
      StringBuilder sb = new StringBuilder();
      StringBuilder urlBuilder = new StringBuilder();
      String host;
      // The overseas and test hosts are used as configured; the default host gets a scheme
      if (overseas && SdkState.getProtocolCode() != 6 && SdkState.getProtocolCode() != 12) {
         host = ApsUrlConfig.apsOverseaUrl;
      } else if (testMode) {
         host = ApsUrlConfig.apsTestUrl;
      } else {
         if (useHttps) {
            urlBuilder.append("https://");
         } else {
            urlBuilder.append("http://");
         }
         host = ApsUrlConfig.apsUrl;
      }
      // The version is concatenated directly after the host; with the default apsVersion, the host
      // part ends in "5.5".
      sb.append(urlBuilder.append(host).append(r.getApsVersion()).toString());
      sb.append("&rt=pb");
      sb.append(CommonParams.buildOaidParams());
      sb.append("&csid=");
      sb.append(r.getRequestId());
      if (r.isOfflineAllowed()) {
         sb.append("&language=");
         sb.append(SdkState.getLanguage());
      }
      return sb.toString();
   }

   @Override
   public byte[] buildBody(LocationRequest r) {
      // Changes the request itself before encoding, adding "et" to its parameters.
      r.addParam("et", "111");
      boolean gpsEnabled = r.isGpsEnabled();
      boolean offlineAllowed = r.isOfflineAllowed();
      boolean allowCellular = r.isAllowCellular();
      a apsMessage = new a();
      // A single Version object tags both the outer message and its body part, so the two always
      // agree with the URL's version.
      Version version = Version.fromString(r.getApsVersion());
      apsMessage.a(version);
      com.autonavi.aps.protocol.aps.request.model.message.a.a header = new com.autonavi.aps.protocol.aps.request.model.message.a.a();
      header.d(false);
      header.c(true);
      header.b(false);
      header.a(false);
      apsMessage.a(header);
      com.autonavi.aps.protocol.aps.request.model.message.a.b bodyMsg = new com.autonavi.aps.protocol.aps.request.model.message.a.b();
      bodyMsg.a(version);
      bodyMsg.a(FormatType.PB);
      apsMessage.a(bodyMsg);
      // Unlike the proxy path, this also passes the IMSI from SdkState and the request type.
      RequestDataBuilder.fillRequest(apsMessage, r.getApsInfo(), r.getPayload(), r.getSemantics(), r.getSign(),
         ApsUrlConfig.apsUrlAlt, SdkState.getImsi(), gpsEnabled, offlineAllowed, allowCellular,
         r.getResultCode(), r.getRequestType());
      return ApsProtocolClientUtil.getInstance().encodeApsRequestProtocol(apsMessage).a();
   }
}
