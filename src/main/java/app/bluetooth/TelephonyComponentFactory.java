package app.bluetooth;

/**
 * The SDK's telephony component factory, registered with core.Registry by app.init.AppInitializer;
 * the SDK's parts reach the telephony services through core.ServiceRegistry.
 */
public class TelephonyComponentFactory {
}
