package fileio;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * File access of the SDK's stored files; page images go through the FileIOHelper part.
 */
public interface FileIOProcessor extends FileIOHelper {

    OutputStream getOutputStream(File file) throws IOException, GeneralSecurityException;

    boolean isEncryptionEnabled();
}
