/*
 * Carries a single bitmap and an optional PDF configuration as one DocumentInput.
 * PdfDocumentWriter renders the bitmap as one page, recycles it afterward, and uses a default
 * configuration when pdfConfig is null. Equality, hash and string form are all based on the values
 * of both fields.
 */
package app.pdf.writer;

import android.graphics.Bitmap;

import io.gallero.pdf.model.PdfConfig;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapInput extends DocumentInput {

    
    /**
     * Both fields are public and mutable, so changing one after the object is placed in a
     * hash-based collection changes its hash and equality.
     */
    public Bitmap bitmap;

    
    public PdfConfig pdfConfig;

    @Override
    public PdfConfig getPdfConfig() {
        return pdfConfig;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BitmapInput)) {
            return false;
        }
        BitmapInput bitmapInput = (BitmapInput) other;
        if (!Intrinsics.areEqual(bitmap, bitmapInput.bitmap)) {
            return false;
        }
        if (!Intrinsics.areEqual(getPdfConfig(), bitmapInput.getPdfConfig())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields that equals compares; a null bitmap or config contributes 0.
        return (bitmap == null ? 0 : bitmap.hashCode()) * 31 + (getPdfConfig() == null ? 0 : getPdfConfig().hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BitmapInput(bitmap=").append(bitmap);
        sb.append(", pdfConfig=").append(getPdfConfig()).append(')');
        return sb.toString();
    }
}
