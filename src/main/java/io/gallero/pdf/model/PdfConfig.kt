/*
 * Bundles a PDF's metadata with page layout, image resolution and JPEG settings, and serialises it
 * to a Parcel field by field; Creator reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package io.gallero.pdf.model

import android.os.Parcel
import android.os.Parcelable

data class PdfConfig(
        val pdfAttributes: PdfAttributes,
        val pageSize: PageSize,
        val pageDirection: PageDirection,
        val pageFit: PageFit,
        val dpi: Int,
        val jpegQuality: Int,
        val resample: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Metadata is written inline, so createFromParcel reads it first, through
        // PdfAttributes.CREATOR, from the same parcel.
        pdfAttributes.writeToParcel(out, flags)
        // Enums travel as names; valueOf throws if a name matches no constant.
        out.writeString(pageSize.name)
        out.writeString(pageDirection.name)
        out.writeString(pageFit.name)
        out.writeInt(dpi)
        out.writeInt(jpegQuality)
        // Stored as 1 or 0; any non-zero int reads back as true.
        out.writeInt(if (resample) 1 else 0)
    }

    companion object {
        const val DEFAULT_PDF_DPI = 72
        const val DEFAULT_JPEG_QUALITY = 80

        @JvmStatic
        fun defaultConfig() = PdfConfig(PdfAttributes.defaultAttributes(), PageSize.CUSTOM, PageDirection.AUTO, PageFit.FIT_IN, DEFAULT_PDF_DPI, DEFAULT_JPEG_QUALITY, false)

        @JvmField
        val CREATOR: Parcelable.Creator<PdfConfig> = Creator()
    }

    class Creator : Parcelable.Creator<PdfConfig> {
        override fun createFromParcel(source: Parcel) = PdfConfig(PdfAttributes.CREATOR.createFromParcel(source),
                PageSize.valueOf(source.readString()!!),
                PageDirection.valueOf(source.readString()!!),
                PageFit.valueOf(source.readString()!!),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<PdfConfig>(size)
    }
}
