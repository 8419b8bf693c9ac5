/*
 * Carries image file URIs, a flag saying whether those files are encrypted, and an optional PDF
 * configuration. PdfDocumentWriter reads each URI's path as a local file and adds one page per
 * existing file, decoding through the file processor when the flag is set. Unlike the other
 * inputs, its fields are final and set only by the constructor, which rejects a null list.
 */
package app.pdf.writer;

import android.net.Uri;

import io.gallero.pdf.model.PdfConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UrisInput extends DocumentInput {

    public final List<Uri> uris;

    public final boolean inputEncrypted;

    public final PdfConfig pdfConfig;

    public UrisInput(List<? extends Uri> uris, boolean inputEncrypted, PdfConfig pdfConfig) {
        Intrinsics.checkNotNullParameter(uris, "uris");
        // The list is stored as given rather than copied, so later changes the caller makes to it
        // show through.
        this.uris = (List<Uri>) uris;
        this.inputEncrypted = inputEncrypted;
        this.pdfConfig = pdfConfig;
    }

    @Override
    public PdfConfig getPdfConfig() {
        return pdfConfig;
    }

    public final boolean isInputEncrypted() {
        return inputEncrypted;
    }

    public final List<Uri> getUris() {
        return uris;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrisInput)) {
            return false;
        }
        UrisInput urisInput = (UrisInput) obj;
        if (!Intrinsics.areEqual(uris, urisInput.uris)) {
            return false;
        }
        if (inputEncrypted != urisInput.inputEncrypted) {
            return false;
        }
        if (!Intrinsics.areEqual(getPdfConfig(), urisInput.getPdfConfig())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the three fields with factor 31, counting the flag as 1 or 0: a list hash of 4, a
        // true flag and a null config give (124+1)*31+0 = 3875.
        int hashCode = uris.hashCode() * 31;
        return (hashCode + (inputEncrypted ? 1 : 0)) * 31 + (getPdfConfig() == null ? 0 : getPdfConfig().hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UrisInput(uris=").append(uris);
        sb.append(", inputEncrypted=").append(inputEncrypted);
        sb.append(", pdfConfig=").append(getPdfConfig()).append(')');
        return sb.toString();
    }
}
