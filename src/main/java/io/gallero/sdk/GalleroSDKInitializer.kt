/*
 * Collects SDK options through chained setters, and initialize then applies them in a fixed order:
 * it resolves the logger, handles the stored license key, loads native libraries, starts
 * FeatureManager and license reporting, launches background work, and passes the settings to
 * ProcessingModule. initialize reads the fields when it runs, so the setters must be called before
 * it. configureAnalytics is the exception and writes to PageStorageModule at once. Blob
 * preparation and optional GPU precompilation share one process-wide single-thread dispatcher, so
 * they run one after the other.
 */
package io.gallero.sdk

import android.app.Application
import android.preference.PreferenceManager
import app.di.PageStorageModule
import app.di.ProcessingModule
import app.page.PageStorageConfig
import render.OcrSettings
import camera.view.CameraUiSettings
import fileio.FileIOProcessor
import io.gallero.common.util.NativeLogger
import io.gallero.common.util.TensorFlowUtils
import io.gallero.sap.SapManager
import io.gallero.sdk.core.contourdetector.ContourDetector.DetectorType
import io.gallero.sdk.core.contourdetector.DetectorConfig
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractorSettings
import io.gallero.sdk.util.log.AndroidLogger
import io.gallero.sdk.util.log.Logger
import features.FeatureManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import license.LicenseCallback
import license.SdkLicenseInfo
import java.io.IOException
import java.util.concurrent.Executors
import blobstore.BlobFetcher
import blobstore.BlobPaths
import blobstore.BlobType
import logging.LoggerFactory
import logging.SilentLogger
import blobconfig.BlobSettings
import blob.Blob

class GalleroSDKInitializer {
    /**
     * When true, initialize routes native logging to the logger it resolved.
     */
    private var nativeLoggingEnabled = false
    /**
     * Used only when no explicit logger was given: true picks AndroidLogger, false picks
     * SilentLogger.
     */
    private var androidLoggingEnabled = false
    /**
     * An explicit logger takes precedence over both logging flags.
     */
    private var logger: Logger? = null
    /**
     * Set to `true` once a license key was stored with [setLicenseKey].
     *
     *
     * When `false`, the persisted license key is removed at initialization.
     */
    private var licenseKeySet = false

    /**
     * When true, PrepareBlobsTask downloads OCR and PDF font blobs before the legacy cleanup.
     */
    private var prefetchBlobsEnabled = false
    private var precompileGpuModels = false
    /**
     * Must be assigned whenever precompileGpuModels is true, because the precompile coroutine
     * invokes it unconditionally and an unassigned lateinit throws on access.
     */
    private lateinit var precompilingGpuMlModelsCallback: () -> Unit
    /**
     * May stay null. initialize wraps it in a LicenseStatusReporter either way.
     */
    private var licenseErrorHandler: LicenseCallback? = null
    private var blobSettings: BlobSettings? = null
    private var useGpu = true
    private var useNnapi = true
    /**
     * Turned into a DetectorConfig only when initialize runs.
     */
    private var contourDetectorType = DetectorType.ML_BASED
    private var ocrSettings = OcrSettings.Builder().build()
    private var cameraUiSettings: CameraUiSettings = CameraUiSettings(true)
    private var pdfExtractorSettings = PdfImagesExtractorSettings(PdfImagesExtractor.Type.ANDROID_PDF_WRITER)
    /**
     * Its launches use singleThreadDispatcher instead of the main dispatcher. Only the precompile
     * callback switches back to Main.
     */
    private val coroutineScope = MainScope()

    fun setUseNnapi(useNnapi: Boolean): GalleroSDKInitializer {
        this.useNnapi = useNnapi
        return this
    }

    fun setContourDetectorType(type: DetectorType): GalleroSDKInitializer {
        this.contourDetectorType = type
        return this
    }

    fun initialize(application: Application): SdkLicenseInfo {
        // Example: no logger and androidLoggingEnabled false resolves to SilentLogger.
        val targetLogger = logger ?: if (androidLoggingEnabled) AndroidLogger(application) else SilentLogger()
        LoggerFactory.setLogger(targetLogger)
        // apply() writes the removal asynchronously. In-memory reads of the preferences see the
        // change immediately.
        if (!licenseKeySet) {
            PreferenceManager.getDefaultSharedPreferences(application).edit().remove("GALLERO_SDK_LICENSE_KEY").apply()
        }

        // Loaded before the native logger, FeatureManager and TensorFlow setup below, which may
        // call into these libraries.
        loadNativeLibraries()

        val appLogger = LoggerFactory.getLogger()
        if (nativeLoggingEnabled) {
            NativeLogger.setNativeLogger(appLogger)
        }
        FeatureManager.initialize(application)
        val sapManager: SapManager = FeatureManager.getSapManager()

        sapManager.setErrorHandler(LicenseStatusReporter(licenseErrorHandler, appLogger))

        // Set before blob and TensorFlow preparation, so isInitialized reports true even if a
        // later step throws.
        initialized = true

        // Returns at once. Fetching and cleanup continue in the background after initialize
        // returns.
        prepareBlobs(application)

        prepareTensorFlow(application)

        // Read after the error handler is attached, so problems found while reading the status go
        // through LicenseStatusReporter.
        val licenseStatus = sapManager.getLicenseInfo()
        appLogger.logError("GalleroSDKInitializer", licenseStatus.licenseStatusMessage)

        // Settings are pushed last. Setter calls made on this instance after initialize do not
        // reach ProcessingModule.
        ProcessingModule.Companion.setBlobSettings(blobSettings)
        ProcessingModule.Companion.setOcrSettings(ocrSettings)
        ProcessingModule.setDocumentSettings(cameraUiSettings)
        ProcessingModule.setContourDetectorSettings(DetectorConfig.Builder().setType(contourDetectorType).build())
        ProcessingModule.Companion.setPdfImagesExtractorSettings(pdfExtractorSettings)

        return licenseStatus
    }

    fun setLicenseErrorHandler(licenseErrorHandler: LicenseCallback): GalleroSDKInitializer {
        this.licenseErrorHandler = licenseErrorHandler
        return this
    }

    /**
     * Writes the key immediately and flags it, so the next initialize keeps it instead of removing
     * it.
     */
    fun setLicenseKey(application: Application, license: String): GalleroSDKInitializer {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        preferences.edit().putString(
            "GALLERO_SDK_LICENSE_KEY",
            license
        ).apply()
        licenseKeySet = true
        return this
    }

    /**
     * System.loadLibrary throws UnsatisfiedLinkError if either library is not packaged.
     */
    private fun loadNativeLibraries() {
        System.loadLibrary("tflite")
        System.loadLibrary("scanbotsdk")
    }

    private fun prepareBlobs(application: Application) {
        coroutineScope.launch(singleThreadDispatcher) { PrepareBlobsTask(application).run() }
    }

    private fun prepareTensorFlow(application: Application) {
        // Runs synchronously on the calling thread, unlike the precompilation below.
        TensorFlowUtils.prepareTensorFlow(useGpu, useNnapi)
        if (precompileGpuModels) {
            // Queued on the same single thread as the blob task. PrepareBlobsTask.run does not
            // suspend, so precompilation starts only after blob work has finished.
            coroutineScope.launch(singleThreadDispatcher) {
                TensorFlowUtils.precompilePrograms(application.codeCacheDir.absolutePath)
                withContext(Dispatchers.Main) {
                    precompilingGpuMlModelsCallback.invoke()
                }
            }
        }
    }

    /**
     * Takes effect immediately and globally, independent of initialize.
     */
    fun configureAnalytics(analyticsEnabled: Boolean, fileIOProcessor: FileIOProcessor? = null): GalleroSDKInitializer {
        val config: PageStorageConfig = PageStorageConfig.Builder().setEnabled(analyticsEnabled).apply {
            // The processor is set only when one is passed. Otherwise the builder keeps its own
            // default.
            fileIOProcessor?.let { setFileIOProcessor(it) }
        }.build()
        PageStorageModule.Companion.setFileStorageSettings(config)

        return this
    }

    fun setUseGpu(useGpu: Boolean): GalleroSDKInitializer {
        this.useGpu = useGpu
        return this
    }

    /**
     * An inner class, so run() reads the outer prefetchBlobsEnabled at the moment it executes.
     */
    inner class PrepareBlobsTask(private val application: Application) {

        fun run() {
            val components = GalleroSdkComponents(application)
            val blobPaths = components.getBlobManager()
            val blobFetcher = components.getBlobFactory()
            val logger = LoggerFactory.getLogger()

            if (prefetchBlobsEnabled) {
                val blobTypes: List<BlobType> = listOf(BlobType.OCR_BLOBS, BlobType.PDF_FONT)
                fetchAllBlobs(blobTypes, blobFetcher, blobPaths, logger)
            }
            // Legacy cleanup runs after any prefetching, whether or not prefetching is enabled.
            deleteBlobs(blobPaths)
        }

        private fun fetchAllBlobs(
            blobTypes: List<BlobType>,
            blobFetcher: BlobFetcher,
            blobPaths: BlobPaths,
            logger: Logger,
        ) {
            // Gathers blobs from every type first. If listing OCR_BLOBS throws IOException, that
            // type contributes nothing and PDF_FONT blobs are still fetched.
            val blobs: MutableList<Blob> = ArrayList<Blob>()
            for (blobType in blobTypes) {
                try {
                    blobs.addAll(blobFetcher.getBlobs(blobType))
                } catch (e: IOException) {
                    logger.logException(e)
                    logger.logDebug("PrepareBlobsTask", "Could not fetch $blobType blobs!")
                }
            }
            fetchBlobs(blobs, blobPaths, logger)
        }

        private fun fetchBlobs(blobs: Collection<Blob>, blobPaths: BlobPaths, logger: Logger) {
            // Each blob is attempted independently, so one failed download does not stop the rest.
            for (blob in blobs) {
                try {
                    blobPaths.fetchBlob(blob)
                } catch (e: IOException) {
                    logger.logException(e)
                    logger.logDebug("PrepareBlobsTask",
                        "Could not fetch blob! /n Blob local path: ${blob.localPath} /n Blob remote path: ${blob.remotePath}")
                }
            }
        }

        // Failures while deleting are ignored.
        private fun deleteBlobs(blobPaths: BlobPaths) {
            try {
                blobPaths.legacyBlobFile().delete()
            } catch (ignored: IOException) {

            }
            try {
                blobPaths.legacyModelFile().delete()
            } catch (ignored: IOException) {

            }
            try {
                blobPaths.legacyDataFile().delete()
            } catch (ignored: IOException) {
            }
            try {
                blobPaths.legacyWeightsFile().delete()
            } catch (ignored: IOException) {

            }
            try {
                blobPaths.legacyFontFile().delete()
            } catch (ignored: IOException) {

            }
            try {
                blobPaths.legacyCacheFile().delete()
            } catch (ignored: IOException) {
            }
            try {
                // deleteRecursively removes the directory together with all of its contents.
                blobPaths.legacyBlobDir().deleteRecursively()
            } catch (ignored: IOException) {
            }
            try {
                blobPaths.legacyModelDir().deleteRecursively()
            } catch (ignored: IOException) {
            }
            try {
                blobPaths.legacyDataDir().deleteRecursively()
            } catch (ignored: IOException) {
            }
            try {
                blobPaths.legacyIndexFile().delete()
            } catch (ignored: IOException) {

            }
            try {
                blobPaths.legacyArchiveFile().delete()
            } catch (ignored: IOException) {

            }
            try {
                blobPaths.legacyMetadataFile().delete()
            } catch (ignored: IOException) {

            }
            try {
                blobPaths.legacyCacheDir().deleteRecursively()
            } catch (ignored: IOException) {
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so one flag covers every instance in the process.
         */
        private var initialized = false
        /**
         * Created once per process. Tasks from all instances run one at a time, in submission
         * order.
         */
        private val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        val isInitialized: Boolean
            get() = initialized
    }
}
