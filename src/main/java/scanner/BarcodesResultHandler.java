package scanner;

import camera.Result;

/**
 * Receives each barcode scan result (its list is a barcode.BarCodeResultList); returns whether it
 * kept the frame, so the barcode views answer false.
 */
public interface BarcodesResultHandler {
    boolean handle(Result<?, ?> result);
}
