/*
 * License outcomes, each tied to a fixed integer code. A static block fills the byCode SparseArray
 * from values(), and both fromCode entry points look codes up there. A code maps back to a status
 * only if some constant declares it.
 */
package license;

import android.util.SparseArray;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LicenseStatus {
    StatusOkay(0),
    StatusTrial(1),
    StatusFailureNotSet(10),
    StatusFailureCorrupted(11),
    StatusFailureWrongOS(12),
    StatusFailureAppIDMismatch(13),
    StatusFailureExpired(14);

    /**
     * Each constant has its own code. byCode depends on that, because a repeated code would
     * overwrite the earlier entry.
     */
    public final int code;

    LicenseStatus(int value) {
        this.code = value;
    }

    public static final Companion companion = new Companion(null);

    public static final SparseArray<LicenseStatus> byCode = new SparseArray<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LicenseStatus fromCode(int code) {
            // For example, fromCode(11) returns StatusFailureCorrupted, while fromCode(2) finds no
            // entry and throws IllegalStateException rather than returning null.
            final LicenseStatus s = byCode.get(code);
            if (s == null) {
                throw new IllegalStateException("No Status for code: " + code);
            }
            return s;
        }
    }

    static {
        LicenseStatus[] prev = LicenseStatus.values();
        for (LicenseStatus status : prev) {
            byCode.put(status.code, status);
        }
    }

    public static final LicenseStatus fromCode(int code) {
        return companion.fromCode(code);
    }


    /**
     * Builds a new array on every call, in declaration order, so callers may change it without
     * affecting the enum.
     */
    public static final LicenseStatus[] allStatuses() {
        return new LicenseStatus[]{
                StatusOkay,
                StatusTrial,
                StatusFailureNotSet,
                StatusFailureCorrupted,
                StatusFailureWrongOS,
                StatusFailureAppIDMismatch,
                StatusFailureExpired
        };
    }

    public static final SparseArray getByCode() {
        return byCode;
    }

    public final int getCode() {
        return this.code;
    }
}
