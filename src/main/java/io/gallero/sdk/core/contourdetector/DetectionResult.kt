package io.gallero.sdk.core.contourdetector

import android.graphics.Point
import android.graphics.PointF

/**
 * Basic information concerning the detected document.
 *
 * @param status indicating the result of the detection.
 * @param polygon the detected corners of the document.
 * @param polygonF is the same as [polygon], but represents a polygon as a list of [PointF] points.
 * @param detectionScore score of the detection.
 * @param horizontalLines horizontal lines found by the detection.
 * @param verticalLines vertical lines found by the detection.
 */
data class DetectionResult(
    val status: DetectionStatus,
    val polygon: List<Point>,
    val polygonF: List<PointF>,
    val detectionScore: Double,
    val horizontalLines: List<Line2D>,
    val verticalLines: List<Line2D>
)
