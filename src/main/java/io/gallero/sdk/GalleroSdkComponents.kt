/*
 * Gives SDK callers access to shared services such as blob storage, contour detection, quality
 * analysis, page management and PDF extraction. The first instance builds a Dagger component from
 * the application context and keeps it in a companion field; later instances reuse it, and every
 * getter forwards to it.
 */
package io.gallero.sdk

import android.app.Application
import android.content.Context

import app.di.AppModule
import app.di.GalleroComponentFactory as DaggerGalleroComponent
import app.di.PageStorageModule
import app.di.ProcessingModule
import app.di.GalleroComponent
import app.page.ContextHolder
import app.page.PageManager

import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.process.DocumentQualityAnalyzer

import blob.BlobFactory
import blob.BlobManager
import extractor.PdfPagesExtractor
import filestore.DocumentFileStore

class GalleroSdkComponents {

    constructor(application: Application) : this(application as Context)

    constructor(context: Context) {
        sdkContext = ContextHolder(context)
        // The component is built once and shared by all instances
        if (component == null) {
            // Only the application context reaches the component, whatever context is passed; the
            // cast throws if it isn't an Application.
            val application = context.applicationContext as Application
            component = DaggerGalleroComponent.builder()
                    .appModule(AppModule(application))
                    .pageStorageModule(PageStorageModule(application))
                    .processingModule(ProcessingModule())
                    .build()
        }
        // The result is discarded; the access only makes the component provide sapManager during
        // construction.
        component!!.sapManager
    }

    private val sdkContext: ContextHolder

    /**
     * The !! holds because any constructor sets component before an instance exists.
     */
    fun getBlobFactory(): BlobFactory {
        return component!!.blobFactory
    }

    fun getBlobManager(): BlobManager {
        return component!!.blobManager
    }

    fun getContourDetector(): ContourDetector {
        return component!!.contourDetector
    }

    fun getDocumentQualityAnalyzer(): DocumentQualityAnalyzer {
        return component!!.qualityAnalyzer
    }

    fun getPageManager(): PageManager {
        return component!!.pageManager
    }

    fun getPdfPagesExtractor(): PdfPagesExtractor {
        return component!!.pdfPagesExtractor
    }

    fun getDocumentFileStore(): DocumentFileStore {
        return component!!.documentFileStore
    }

    companion object {
        private var component: GalleroComponent? = null
    }

}
