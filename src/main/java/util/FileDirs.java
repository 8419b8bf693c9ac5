/*
 * Resolves and creates app directories, returning the File or throwing FileAccessException via
 * failNoExternalDirectory when a base directory is missing or a subdirectory cannot be created.
 */
package util;

import android.content.Context;
import android.text.TextUtils;

import io.gallero.sdk.exceptions.files.FileAccessException;

import java.io.File;
import java.util.regex.Pattern;

public final class FileDirs {

    /**
     * Shared instance through which the static methods reach failNoExternalDirectory.
     */
    public static final FileDirs instance = new FileDirs();
    /**
     * Matches backslash, pipe, ?, *, <, ", >, +, brackets,
     * slash, apostrophe and colon.
     */
    public static final Pattern INVALID_CHARS
            = Pattern.compile("[\\\\|?*<\\\">+\\[\\]/':]", Pattern.CASE_INSENSITIVE);

    /**
     * False for a null or empty path; otherwise true if anything already exists at the path or
     * mkdirs creates it along with missing parents.
     */
    public static final boolean ensureDirectory(String path) {
        boolean success = false;
        if (!TextUtils.isEmpty(path)) {
            File dirFile = new File(path);
            success = dirFile.exists() || dirFile.mkdirs();
        }
        return success;
    }

    public static final File getInternalSubdir(Context context, String subdir) throws FileAccessException {
        File external = null;
        // A NullPointerException from getFilesDir leaves external null and ends in the same
        // FileAccessException as a missing directory.
        try {
            external = context.getFilesDir();
        } catch (NullPointerException ignored) {
            // handled like a missing directory below
        }

        if (external == null) {
            external = instance.failNoExternalDirectory();
        } else {
            File dir = new File(external, subdir);
            // An existing subdirectory is returned as is; otherwise mkdirs must succeed or the
            // call throws.
            if (!dir.exists() && !dir.mkdirs()) {
                external = instance.failNoExternalDirectory();
            } else {
                external = dir;
            }
        }

        return external;
    }

    public static final File getExternalCacheSubdir(Context context, String subdir) throws FileAccessException {
        // getExternalCacheDir returns null when shared storage is unavailable, which becomes a
        // FileAccessException.
        File external = context.getExternalCacheDir();
        if (external == null) {
            external = instance.failNoExternalDirectory();
        } else {
            File dir = new File(external, subdir);
            if (!dir.exists() && !dir.mkdirs()) {
                external = instance.failNoExternalDirectory();
            } else {
                external = dir;
            }
        }

        return external;
    }

    public static final File getSubdir(String parent, String subdir) throws FileAccessException {
        File parentDir = new File(parent);
        File external = new File(parentDir, subdir);
        // The parent need not exist beforehand; mkdirs creates it together with the subdirectory.
        if (!external.exists() && !external.mkdirs()) {
            external = instance.failNoExternalDirectory();
        }

        return external;
    }

    // Always throws; declared to return File so callers can use it as an expression.
    public final File failNoExternalDirectory() throws FileAccessException {
        throw new FileAccessException("can't get external directory");
    }
}
