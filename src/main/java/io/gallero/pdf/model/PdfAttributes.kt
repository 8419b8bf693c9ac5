/*
 * Carries a PDF's five text metadata fields and makes them Parcelable, writing them as five
 * strings in a fixed order and reading them back in that same order.
 */
package io.gallero.pdf.model

import android.os.Parcel
import android.os.Parcelable

data class PdfAttributes(
        val author: String,
        val creator: String,
        val title: String,
        val subject: String,
        val keywords: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Order must match Creator.createFromParcel, since the parcel keeps no field names; adding a
     * field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(author)
        out.writeString(creator)
        out.writeString(title)
        out.writeString(subject)
        out.writeString(keywords)
    }

    companion object {
        fun defaultAttributes() = PdfAttributes("", "", "", "", "")

        @JvmField
        val CREATOR: Parcelable.Creator<PdfAttributes> = Creator()
    }

    class Creator : Parcelable.Creator<PdfAttributes> {
        /**
         * Each !! throws if a null string was read.
         */
        override fun createFromParcel(source: Parcel) = PdfAttributes(source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PdfAttributes>(size)
    }
}
