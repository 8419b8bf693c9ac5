package engine;

/**
 * The barcode scanner core's mode (BarcodeScannerConfig.coreEngineMode). The code names no mode,
 * so there is one.
 */
public enum CoreEngineMode {
    DEFAULT
}
