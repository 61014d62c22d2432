/*
 * Builds the URL and body for a location request sent to a fixed base URL. buildUrl always appends
 * version "5.9", whatever the request's apsVersion is, and ignores testMode and useHttps.
 * buildBody hands the request's fields to RequestDataBuilder2.
 */
package app.location3;

import app.config2.ApsUrlConfig;
import app.net.CommonParams;
import app.request.SdkState;
import location.request.RequestDataBuilder2;

import com.loc.b4_2;

public class ProxyRequestEncoder extends AbstractRequestEncoder {
   /**
    * Ends with "ver=", so the version appended in buildUrl becomes that parameter's value.
    */
   public String baseUrl = "https://loc-proxy.example/rest/app-default/std?&q=0&ver=";

   @Override
   public String buildUrl(LocationRequest r, boolean testMode, boolean useHttps) {
      StringBuilder sb = new StringBuilder();
      sb.append(this.baseUrl + "5.9");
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
      boolean gpsEnabled = r.isGpsEnabled();
      boolean offlineAllowed = r.isOfflineAllowed();
      boolean allowCellular = r.isAllowCellular();
      b4_2 reqMsg = RequestDataBuilder2.buildRequest(r.getApsInfo(), r.getPayload(), r.getSemantics(), r.getSign(),
         ApsUrlConfig.apsUrlAlt, gpsEnabled, offlineAllowed, allowCellular, r.getResultCode());
      if (reqMsg != null) {
         return reqMsg.h();
      }
      // A null message from the builder is treated as an error rather than as an empty body.
      throw new IllegalStateException("Failed to build ApsReqMsg");
   }
}
