/*
 * Maps the integer codes from native recognition to orientations: -2 and -1 mark not recognized
 * and low confidence, and the other codes are rotations in degrees.
 */
package io.gallero.textorientation.model;

import android.util.SparseArray;

public enum TextOrientation {
    TEXT_ORIENTATION_NOTRECOGNIZED(-2),
    TEXT_ORIENTATION_LOWCONFIDENCE(-1),
    TEXT_ORIENTATION_NORMAL(0),
    TEXT_ORIENTATION_ROTATED90(90),
    TEXT_ORIENTATION_ROTATED180(180),
    TEXT_ORIENTATION_ROTATED270(270);

    public static final Companion Companion = new Companion();
    public static final SparseArray<TextOrientation> byCode = new SparseArray<>();

    public final int code;

    static {
        // Fills byCode once from every constant. The codes are all distinct, so no entry
        // overwrites another.
        TextOrientation[] values = values();

        for (TextOrientation value : values) {
            byCode.put(value.code, value);
        }
    }

    TextOrientation(int code) {
        this.code = code;
    }

    public static final TextOrientation getByCode(int code) {
        return Companion.fromCode(code);
    }

    public final int getCode() {
        return code;
    }

    public final static class Companion {
        public Companion() {}

        /**
         * Looks the code up in byCode. For example, 180 gives TEXT_ORIENTATION_ROTATED180, while
         * an unlisted code such as 45 throws IllegalStateException instead of returning null.
         */
        public final TextOrientation fromCode(int code) {
            TextOrientation value = byCode.get(code);

            if (value == null) {
                throw new IllegalStateException("No TextOrientation type for code: " + code);
            }

            return value;
        }
    }
}
