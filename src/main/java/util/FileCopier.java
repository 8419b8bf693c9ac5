/*
 * Streams all bytes from an InputStream into a file, replacing any earlier content of that file.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileCopier {
    // Copies the stream into the file and closes both streams.
    public static final void copyStreamToFile(InputStream stream, File outputFile) throws IOException {
        try (InputStream input = stream; FileOutputStream output = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int read = input.read(buffer);
            // Loops until read returns -1; a zero-byte read writes nothing and continues.
            while (read >= 0) {
                output.write(buffer, 0, read);
                read = input.read(buffer);
            }
        }
    }
}
