package io.gallero.sdk.core.contourdetector

import android.graphics.PointF

/**
 * Describes the line between two points.
 *
 * @param start of the line
 * @param end of the line
 */
data class Line2D(
    @JvmField val start: PointF,
    @JvmField val end: PointF
)
