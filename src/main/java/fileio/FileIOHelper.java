package fileio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Reads and writes page images, plain or encrypted as the implementation decides.
 */
public interface FileIOHelper {

    Bitmap decodeBitmap(File file, BitmapFactory.Options options) throws IOException, GeneralSecurityException;

    void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) throws IOException, GeneralSecurityException;

    final class Companion {
        /**
         * decodeBitmap with default arguments: bit 2 of mask drops the options.
         */
        public static Bitmap decodeBitmap(FileIOHelper helper, File file, BitmapFactory.Options options, int mask, Object marker) throws IOException, GeneralSecurityException {
            return helper.decodeBitmap(file, (mask & 2) != 0 ? null : options);
        }
    }
}
