/*
 * Answers the "binarizePdf" call by turning each page of a PDF file into a binarized image and
 * returning those images as byte arrays. The work runs on Dispatchers.Default inside a coroutine
 * launched on Main, so the reply to Flutter comes from the main thread. Progress flows through a
 * Channel to a separate forwarding coroutine that calls "notifyProgressListeners" back on the same
 * method channel. Closing that Channel when binarizing ends, whether it succeeds or fails, is what
 * stops the forwarder.
 */
package cropper

import android.app.Application
import app.page.Page
import app.page.PageManager
import common.BinarizationException
import common.BinarizerFactory
import common.MissingArgumentException
import common.ScannerException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.imagefilters.OutputMode
import io.gallero.imagefilters.GalleroBinarizationFilter
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel

class PdfProcessor(
    private val application: Application,
    private val methodChannel: MethodChannel
) : MethodChannel.MethodCallHandler {

    /**
     * Main dispatcher so that result.success and result.error run on the platform thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private suspend fun binarizePdf(path: String): List<ByteArray> {
        // Each call gets its own channel and forwarding coroutine.
        val progressSender = createProgressNotifier()
        return try {
            val binarizedImages = mutableListOf<ByteArray>()

            val sdk = io.gallero.sdk.GalleroSdkComponents(application)
            val storage = sdk.getPdfPagesExtractor()
            val pdfRenderer = sdk.getPageManager()

            val binarizationFilter = BinarizerFactory.create(application, GalleroBinarizationFilter(OutputMode.ANTIALIASED))

            val pdfFile = File(path)
            val pages = storage.extractPageIds(pdfFile).map { Page(it) }

            val totalPages = pages.size
            // Progress is sent before a page is rendered, so 3 pages give 0/3, 1/3, 2/3, 3/3, and
            // 3/3 arrives while the last page is still being processed.
            progressSender.send(PageProgress(0, totalPages))

            var processedPages = 0
            pages.forEach { page ->
                processedPages++
                progressSender.send(PageProgress(processedPages, totalPages))

                val bitmap = pdfRenderer.getImage(
                    page.pageId,
                    PageManager.PageImageType.ORIGINAL
                )

                // A page with no image is skipped, so the result can have fewer entries than
                // totalPages.
                if (bitmap != null) {
                    val binarizedImage = binarizationFilter.binarize(bitmap)
                    binarizedImages.add(binarizedImage)
                }

                // The bitmap is recycled right after use to release its pixel memory before the
                // next page is rendered.
                bitmap?.recycle()
            }

            binarizedImages
        } catch (e: Exception) {
            // Any failure while extracting or filtering pages is reported as a binarization error.
            throw BinarizationException()
        } finally {
            // Without the close, the forwarder's for loop would wait forever.
            progressSender.close()
        }
    }

    suspend fun createProgressNotifier(): Channel<PageProgress> {
        // With no capacity given the channel is a rendezvous one, so each send waits until the
        // forwarder takes it, which keeps page work in step with progress delivery.
        val channel = Channel<PageProgress>()

        // Runs in its own scope, not the caller's, and ends only when the channel is closed.
        CoroutineScope(Dispatchers.Default).launch {
            for (progress in channel) {
                withContext(Dispatchers.Main) {
                    methodChannel.invokeMethod(
                        "notifyProgressListeners",
                        mapOf(
                            "currentStepNumber" to progress.processedPages,
                            "totalStepCount" to progress.totalPages
                        )
                    )
                }
            }
        }

        return channel
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        scope.launch {
            when (call.method) {
                "binarizePdf" -> {
                    try {
                        // A missing or null "path" throws, and one of the catch blocks below turns
                        // it into an error reply.
                        val path = call.argument<String>("path")
                            ?: throw MissingArgumentException()

                        // Rendering and binarizing happen off the main thread; the coroutine
                        // resumes on Main to reply.
                        val binarizedPages = withContext(Dispatchers.Default) {
                            binarizePdf(path)
                        }
                        result.success(binarizedPages)
                    } catch (e: ScannerException) {
                        // The ScannerException's own errorCode is passed to Dart as the error
                        // code.
                        result.error(
                            e.errorCode,
                            e.message.toString(),
                            e
                        )
                    } catch (e: Exception) {
                        // Any other failure is reported under the fixed code "Unknown Error".
                        result.error(
                            "Unknown Error",
                            e.message.toString(),
                            e
                        )
                    }
                }
                else -> result.notImplemented()
            }
        }
    }
}
