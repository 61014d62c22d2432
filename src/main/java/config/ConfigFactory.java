package config;

/**
 * The SDK's config factory, registered with core.Registry by app.init.AppInitializer; nothing in
 * the SDK asks it for anything yet.
 */
public class ConfigFactory {
}
