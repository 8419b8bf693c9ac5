package host;

/**
 * Blob download settings the initializer hands to ProcessingModule.setBlobSettings; null means the
 * defaults.
 */
public class HostConfig {
}
