/*
 * Shows a bitmap in a polygon editor, places the detected document outline on it and grades the
 * area inside that outline. Each grading crops the bitmap to the current polygon on an IO thread
 * and analyses the crop. Back on the main thread it reports a blur value through
 * onBlurValueChanged and recolours the polygon edges. Grading runs once at creation and again
 * whenever a drag of the polygon ends, and a newer run cancels the sampling of an older one.
 * cropAndBinarize crops to the same polygon and returns filtered bytes.
 */
package cropper

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import io.gallero.imagefilters.LegacyFilter
import io.gallero.sdk.GalleroSdkComponents
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionStatus
import io.gallero.sdk.process.DocumentQualityAnalyzer
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.process.model.DocumentQualityResult
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.MagnifierView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import scanner.TiffConverter

class CropperView(
    context: Context,

    attrs: AttributeSet?,

    defStyleAttr: Int,
    private val image: Bitmap,
    private val onBlurValueChanged: (Float) -> Unit,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val galleroSdk: GalleroSdkComponents = GalleroSdkComponents(context)
    private val qualityAnalyzer: DocumentQualityAnalyzer = GalleroSdkComponents(context).getDocumentQualityAnalyzer()
    private val contourDetector: ContourDetector = galleroSdk.getContourDetector()
    /**
     * Edge colours used by analyzeDocument: the good colour for REASONABLE, GOOD or EXCELLENT
     * results, the bad colour for every other result.
     */
    private val goodEdgeColor: Int = ResourcesCompat.getColor(resources, R.color.goodEdgeColor, null)

    private val badEdgeColor = ResourcesCompat.getColor(resources, R.color.badEdgeColor, null)
    /**
     * Coroutines of this scope start on the main thread; analyzeDocument moves only the crop and
     * the analysis to Dispatchers.IO.
     */
    private val scope = MainScope()
    /**
     * Sampling job of the latest analysis, kept so that the next analysis can cancel it.
     */
    private var analysisJob: Job? = null

    private val polygonView: EditPolygonImageView

    init {
        inflate(context, R.layout.cropper, this)
        // polygonView has to be found here, before setupEditor and detectDocumentContour run,
        // because both of them write to it.
        polygonView = findViewById(R.id.polygonView)

        setupEditor(image)
        // Runs synchronously before the first analysis is launched, so the first crop uses the
        // polygon that detection placed.
        detectDocumentContour(image)

        // Set before the first analysis is launched, so the limit already applies to that run.
        qualityAnalyzer.setAnalyzerImageSizeLimit(2000)
        scope.launch {
            analyzeDocument()
        }
    }

    /**
     * Crops the full original image to whatever polygon the editor holds at call time. The result
     * may be null: analyzeDocument then skips the run, and cropAndBinarize turns it into an
     * exception.
     */
    private fun getCroppedImage(): Bitmap? {
        val processor = ImageProcessor(image)
        processor.crop(polygonView.polygon)
        return processor.processedBitmap()
    }

    private suspend fun analyzeDocument() {
        coroutineScope {
            // Cancelling the previous sampling makes that run's await throw a cancellation, so its
            // older result never reaches onBlurValueChanged or the edge colours.
            analysisJob?.apply {
                cancel()
            }
            val documentSamplerJob = async(Dispatchers.IO) {
                val croppedImage = getCroppedImage()

                croppedImage?.let {
                    // The value is null when cropping gave no bitmap.
                    qualityAnalyzer.analyzeInBitmap(it, 0)
                }
            }
            analysisJob = documentSamplerJob

            withContext(Dispatchers.Main) {
                // A null result ends the run without changing the blur value or the edge colours.
                val result = documentSamplerJob.await() ?: return@withContext

                // Higher values mean worse quality. For example, POOR gives 0.5 and, being outside
                // the list below, the bad edge colour, while REASONABLE gives 0.2 and the good
                // colour.
                val analysisValue = when (result) {
                    DocumentQualityResult.NO_DOCUMENT -> 1.0f
                    DocumentQualityResult.VERY_POOR -> 0.8f
                    DocumentQualityResult.POOR -> 0.5f
                    DocumentQualityResult.REASONABLE -> 0.2f
                    DocumentQualityResult.GOOD -> 0.1f
                    DocumentQualityResult.EXCELLENT -> 0.0f
                }

                onBlurValueChanged(analysisValue)


                if (listOf(DocumentQualityResult.EXCELLENT, DocumentQualityResult.GOOD, DocumentQualityResult.REASONABLE).contains(
                        result
                    )
                ) {
                    polygonView.edgeColor = goodEdgeColor
                    polygonView.edgeColorOnLine = goodEdgeColor
                } else {
                    polygonView.edgeColor = badEdgeColor
                    polygonView.edgeColorOnLine = badEdgeColor
                }
            }
        }
    }

    /**
     * Applies the low-light binarization legacy filter to the given bitmap and returns the bytes
     * the converter produces; the work runs on the calling thread.
     */
    fun binarizeImage(
        image: Bitmap
    ): ByteArray {
        val binarizeFilter = LegacyFilter(ImageFilterType.LOW_LIGHT_BINARIZATION_2.code)
        val processor = TiffConverter.forLegacyFilter(context, binarizeFilter)

        return processor.convert(image)
    }

    fun cropAndBinarize(): ByteArray {
        // A failed crop surfaces as an exception instead of as bytes.
        val croppedImage = getCroppedImage() ?: throw Exception("cropping error")
        return binarizeImage(croppedImage)
    }

    fun detectDocumentContour(bitmap: Bitmap) {
        // A null detection result leaves the current polygon and lines unchanged.
        val result = contourDetector.detectBitmap(bitmap) ?: return

        // Every OK variant places the detected polygon and lines; any other status replaces the
        // polygon with EditPolygonImageView.getDefaultPolygon().
        when (result.status) {
            DetectionStatus.OK,
            DetectionStatus.OK_BUT_TOO_SMALL,
            DetectionStatus.OK_BUT_BAD_ANGLES,
            DetectionStatus.OK_BUT_BAD_ASPECT_RATIO,
            DetectionStatus.OK_OFF_CENTER,
            DetectionStatus.OK_BARCODE -> {
                polygonView.polygon = result.polygonF
                polygonView.setLines(result.horizontalLines, result.verticalLines)
            }
            else -> polygonView.polygon = EditPolygonImageView.getDefaultPolygon()
        }
    }

    fun setupEditor(bitmap: Bitmap) {

        polygonView.setImageBitmap(bitmap)
        findViewById<MagnifierView>(R.id.magnifier).setupMagnifier(polygonView)
        // Re-run the quality analysis once the user stops dragging the polygon
        polygonView.setEditPolygonDragStateListener { dragStarted ->
            if (!dragStarted) {
                scope.launch {
                    analyzeDocument()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Analyses still running are dropped; drag-end analyses start again once the view is
        // reattached.
        scope.coroutineContext.cancelChildren()
    }
}
