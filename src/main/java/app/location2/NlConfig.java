package app.location2;

/** The network-location owner's settings, read by NlpScheduler and SdkBridge. */
public class NlConfig {
   public String appName;
   public String host;
   public String token;
   public String region;
   public String path;
   public String deviceId;
   public boolean enabled;
   public boolean keepAlive;
   public LocationSettings settings;
}
