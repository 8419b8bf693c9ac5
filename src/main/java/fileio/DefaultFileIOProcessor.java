/*
 * Reads and writes stored files as plain files: streams go straight to FileOutputStream, bitmaps
 * are decoded from the file path with BitmapFactory, and isEncryptionEnabled reports false.
 */
package fileio;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Plain files: no encryption.
 */
public class DefaultFileIOProcessor implements FileIOProcessor {
    public final Application application;

    public DefaultFileIOProcessor(Application application) {
        this.application = application;
    }

    @Override
    public OutputStream getOutputStream(File file) throws IOException {
        return new FileOutputStream(file);
    }

    @Override
    public boolean isEncryptionEnabled() {
        return false;
    }

    @Override
    public Bitmap decodeBitmap(File file, BitmapFactory.Options options) {
        // BitmapFactory returns null when the file cannot be decoded, so callers get null rather
        // than an exception.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    @Override
    public void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) throws IOException {
        // Closing the stream after compress ends the written image in the file.
        try (OutputStream out = getOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
    }
}
