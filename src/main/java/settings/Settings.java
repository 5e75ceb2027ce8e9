package settings;

/**
 * Marker for the settings store.
 */
public interface Settings
{
}
