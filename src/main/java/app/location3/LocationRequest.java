/*
 * Carries one location request's inputs from the caller to an encoder: scan results, an opaque
 * payload, a semantics list, a response callback and flags that shape the URL and body. Each
 * instance gets a random UUID at construction, and encoders append it to the URL as csid. Apart
 * from that id, each field is set by the constructor or a setter and returned unchanged by its
 * getter. The one exception is isOfflineAllowed, which also returns true whenever SdkState reports
 * debug.
 */
package app.location3;

import app.net.HttpClient;
import app.net.RequestParams;
import app.request.SdkState;
import scan.CellScanResult;

import java.util.List;
import java.util.UUID;

public class LocationRequest extends RequestParams {
   public HttpClient.ResponseCallback callback;
   public CellScanResult apsInfo;
   public byte[] payload;
   public List semantics;
   /**
    * Defaults to true; the other flags start false, and the ints start at 0.
    */
   public boolean allowCellular = true;
   public boolean offline;
   public boolean forceOffline;
   public boolean gpsEnabled;
   public int mode;
   public int resultCode;
   public String sign;
   public boolean cacheEnabled;
   /**
    * RequestEncoder appends this straight after its host and parses it into the message Version;
    * ProxyRequestEncoder ignores it.
    */
   public String apsVersion = "5.5";
   public boolean reverseGeocode = false;
   public int requestType = 0;
   public String requestId;

   public LocationRequest(CellScanResult apsInfo, byte[] payload, List semantics, HttpClient.ResponseCallback callback) {
      this.apsInfo = apsInfo;
      this.payload = payload;
      this.semantics = semantics;
      this.callback = callback;
      this.requestId = generateRequestId();
   }

   /**
    * Falls back to the literal "unknow" if UUID generation throws, so the id is never null.
    */
   public static String generateRequestId() {
      String id = "unknow";

      try {
         id = UUID.randomUUID().toString();
      } catch (Throwable e) {
      }
      return id;
   }

   public HttpClient.ResponseCallback getCallback() {
      return this.callback;
   }

   public CellScanResult getApsInfo() {
      return this.apsInfo;
   }

   public boolean isAllowCellular() {
      return this.allowCellular;
   }

   public void setAllowCellular(boolean allowCellular) {
      this.allowCellular = allowCellular;
   }

   public boolean isOffline() {
      return this.offline;
   }

   /**
    * Independent of the offline field: it is true when forceOffline is set or in debug state. When
    * it is true, encoders add a language parameter and pass true into the body builder.
    */
   public boolean isOfflineAllowed() {
      return this.forceOffline || SdkState.isDebug();
   }

   public void setOffline(boolean offline) {
      this.offline = offline;
   }

   public boolean isGpsEnabled() {
      return this.gpsEnabled;
   }

   public void setGpsEnabled(boolean gpsEnabled) {
      this.gpsEnabled = gpsEnabled;
   }

   public int getMode() {
      return this.mode;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   /**
    * Returns the stored array itself, not a copy.
    */
   public byte[] getPayload() {
      return this.payload;
   }

   public List getSemantics() {
      return this.semantics;
   }

   public boolean isCacheEnabled() {
      return this.cacheEnabled;
   }

   public void setCacheEnabled(boolean cacheEnabled) {
      this.cacheEnabled = cacheEnabled;
   }

   public void setForceOffline(boolean forceOffline) {
      this.forceOffline = forceOffline;
   }

   public int getResultCode() {
      return this.resultCode;
   }

   public void setResultCode(int resultCode) {
      this.resultCode = resultCode;
   }

   public String getSign() {
      return this.sign;
   }

   public void setSign(String sign) {
      this.sign = sign;
   }

   public String getApsVersion() {
      return this.apsVersion;
   }

   public void setApsVersion(String apsVersion) {
      this.apsVersion = apsVersion;
   }

   public boolean isReverseGeocode() {
      return this.reverseGeocode;
   }

   public void setReverseGeocode(boolean reverseGeocode) {
      this.reverseGeocode = reverseGeocode;
   }

   public int getRequestType() {
      return this.requestType;
   }

   public void setRequestType(int requestType) {
      this.requestType = requestType;
   }

   public String getRequestId() {
      return this.requestId;
   }
}
