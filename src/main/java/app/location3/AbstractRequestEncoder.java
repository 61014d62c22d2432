package app.location3;

/** Turns a LocationRequest into the APS server's URL and request body. */
public abstract class AbstractRequestEncoder {
   public abstract String buildUrl(LocationRequest r, boolean testMode, boolean useHttps);

   public abstract byte[] buildBody(LocationRequest r);
}
