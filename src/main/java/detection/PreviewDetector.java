/*
 * Runs contour detection on each camera preview frame and delivers a per-frame result to
 * registered listeners. detect first checks the edge-detection license feature. It then pushes the
 * frame-oriented aspect ratios and region of interest into the shared ContourDetector and runs
 * detection on the NV21 data. Next it normalizes the status and lets refineStatus downgrade it
 * against the frame's target rectangle. The result, or a LicenseException failure when the feature
 * is unavailable, goes through notifyHandlers to every listener in the handlers set, which is
 * filled by addHandler.
 */
package detection;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import io.gallero.sap.SapManager;
import io.gallero.sdk.AspectRatio;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.DetectionStatus;
import io.gallero.sdk.LicenseException;
import io.gallero.sdk.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import camera.FrameHandler;
import camera.Result;
import camera.ResultFilter;

import camera.view.CameraView;

import license.SdkFeature;

import features.FeatureManager;

import logging.LoggerFactory;

import resources.Dimens;

import util.PolygonUtils;

public final class PreviewDetector extends FrameHandler {

    /**
     * Per-frame outcome handed to listeners; rotation, width and height are the frame's own
     * values, and aspectRatios is the configured list before any rotation swap.
     */
    public static final class DetectionFrameResult {

        public final DetectionStatus status;
        public final List<PointF> polygon;
        public final int rotation;
        public final int width;
        public final int height;
        public final double score;
        public final Rect cropRect;
        public final List<AspectRatio> aspectRatios;

        public DetectionFrameResult(
                DetectionStatus detectionStatus,
                List<? extends PointF> points,
                int rotation,
                int frameWidth,
                int frameHeight,
                double score,
                Rect cropRect,
                List<? extends AspectRatio> aspectRatios) {
            super();
            status = detectionStatus;
            this.rotation = rotation;
            this.width = frameWidth;
            this.height = frameHeight;
            // unmodifiableList wraps the given list as a read-only view without copying it, so
            // listeners cannot change the polygon through this field.
            this.polygon = Collections.unmodifiableList(points);
            this.score = score;
            this.cropRect = cropRect;
            this.aspectRatios = (List<AspectRatio>) aspectRatios;
        }

    }

    public interface DetectionResultListener extends ResultFilter<DetectionFrameResult, LicenseException> {
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Reuses a PreviewDetector already registered on the view and creates one from the view's
         * context only when none is found; addFrameHandler is called in both cases and the
         * instance in use is returned.
         */
        public final PreviewDetector getOrAttach(CameraView cameraView, ContourDetector detector) {
            PreviewDetector activeFrameHandler = cameraView.getFrameHandler(PreviewDetector.class);
            if (activeFrameHandler == null) {
                Context context = cameraView.getContext();
                activeFrameHandler = new PreviewDetector(context, detector);
            }

            cameraView.addFrameHandler(activeFrameHandler);
            return activeFrameHandler;
        }
    }

    public final ContourDetector contourDetector;
    /**
     * Insertion-ordered and free of duplicates; addHandler and the notifyHandlers loop both lock
     * on the set itself.
     */
    public final Set<DetectionResultListener> handlers;
    public final SapManager sapManager;
    public final Logger logger;
    /**
     * Pixel margins read once from dimension resources; isTooSmall and isOffCenter compare edge
     * distances against them.
     */
    public final int tooSmallMargin;
    public final int offCenterMargin;
    /**
     * Never null after construction or setAspectRatios; an empty list skips the ratio push in
     * applyRotationToRatios and the too-small check in refineStatus.
     */
    public List<? extends AspectRatio> aspectRatios;
    // When set, OK_BUT_BAD_ASPECT_RATIO is reported as OK.
    public boolean acceptBadAspectRatio;

    public PreviewDetector(Context context, ContourDetector contourDetector) {
        super();
        this.contourDetector = contourDetector;
        this.handlers = new LinkedHashSet<DetectionResultListener>();
        this.sapManager = FeatureManager.getSapManager();
        this.logger = LoggerFactory.getLogger();
        this.tooSmallMargin = context.getResources().getDimensionPixelSize(Dimens.TOO_SMALL_MARGIN);
        this.offCenterMargin = context.getResources().getDimensionPixelSize(Dimens.OFF_CENTER_MARGIN);
        this.aspectRatios = Collections.emptyList();
    }

    /**
     * Synchronized so the detector settings pushed for one frame are not interleaved with another
     * frame's. Returns the notify result on success and false whenever the license check fails,
     * though listeners still receive the failure.
     */
    @Override
    public synchronized boolean detect(FrameHandler.Frame frame) {
        logger.flush();

        if (sapManager.checkFeature(SdkFeature.EdgeDetection)) {
            // Ratios and region must reach the detector before detectFromNV21 runs, in the frame's orientation;
            // a null region or empty ratio list leaves the detector's previous setting in place.
            applyRotationToRatios(frame.getRotation());
            rotateRegion(frame.getRotation(), frame.getRegionOfInterest());

            DetectionResult detectionResult = contourDetector.detectFromNV21(
                    frame.getData(), frame.getWidth(), frame.getHeight()
            );

            // A null detection result or status is treated as nothing detected, and the score
            // later falls back to 0.0.
            DetectionStatus status = detectionResult != null
                    ? detectionResult.getStatus()
                    : null;
            if (status == null) {
                status = DetectionStatus.ERROR_NOTHING_DETECTED;
            }

            if (acceptBadAspectRatio && status == DetectionStatus.OK_BUT_BAD_ASPECT_RATIO) {
                status = DetectionStatus.OK;
            }

            // A missing polygon becomes an empty list so DetectionFrameResult and refineStatus
            // never receive null.
            List<? extends PointF> edgePoints = detectionResult != null
                    ? detectionResult.getPolygonF()
                    : null;
            if (edgePoints == null) {
                edgePoints = Collections.emptyList();
            }

            // Runs after the aspect-ratio override, so an accepted OK_BUT_BAD_ASPECT_RATIO reaches
            // it as OK.
            status = refineStatus(frame, status, edgePoints);

            // Passes the unrotated aspectRatios field, not the swapped copy sent to the detector.
            return this.notifyHandlers(
                    new Result.Success<DetectionFrameResult, LicenseException>(
                            new DetectionFrameResult(
                                    status,
                                    edgePoints,
                                    frame.getRotation(),
                                    frame.getWidth(),
                                    frame.getHeight(),
                                    detectionResult != null ? detectionResult.getDetectionScore() : 0.0,
                                    frame.getTargetRect(),
                                    aspectRatios)));
        }

        notifyHandlers(new Result.Failure<DetectionFrameResult, LicenseException>(
                new LicenseException(sapManager.getLicenseInfo().getLicenseStatusMessage())));
        return false;
    }

    /**
     * Only OK-type statuses with a non-empty target rectangle are rechecked; any other status is
     * returned unchanged. Points 0 and 2 of the rotated polygon are scaled to pixels and used as
     * opposite corners of detectionRect, and being off center takes precedence over being too
     * small.
     */
    public final DetectionStatus refineStatus(FrameHandler.Frame frame, DetectionStatus status, List<? extends PointF> edgePoints) {
        Rect targetRect = frame.getTargetRect();
        if (targetRect != null && !targetRect.isEmpty() && (
                status == DetectionStatus.OK || status == DetectionStatus.OK_BUT_BAD_ASPECT_RATIO
                        || status == DetectionStatus.OK_BUT_TOO_SMALL || status == DetectionStatus.OK_BUT_BAD_ANGLES)) {
            List<PointF> rotatedEdgePoints = PolygonUtils.Companion.rotatePolygon(edgePoints, frame.getRotation());
            // At 90 or 270 degrees the axes swap: a 1920x1080 frame at rotation 90 scales x by
            // 1080 and y by 1920, so point (0.1, 0.2) gives left 108 and top 384.
            float widthCoordinateMultiplier = frame.getRotation() % 180 == 0 ? frame.getWidth() : frame.getHeight();
            float heightCoordinateMultiplier = frame.getRotation() % 180 == 0 ? frame.getHeight() : frame.getWidth();
            Rect detectionRect = new Rect(
                    (int) (rotatedEdgePoints.get(0).x * widthCoordinateMultiplier),
                    (int) (rotatedEdgePoints.get(0).y * heightCoordinateMultiplier),
                    (int) (rotatedEdgePoints.get(2).x * widthCoordinateMultiplier),
                    (int) (rotatedEdgePoints.get(2).y * heightCoordinateMultiplier));
            if (isOffCenter(targetRect, detectionRect)) {
                status = DetectionStatus.OK_OFF_CENTER;
            } else if (!aspectRatios.isEmpty() && isTooSmall(targetRect, detectionRect)) {
                status = DetectionStatus.OK_BUT_TOO_SMALL;
            }
        }
        return status;
    }

    /**
     * At 90 or 270 degrees each ratio is swapped, so 4:3 reaches the detector as 3:4; at 0 or 180
     * equal copies are sent, and the stored list itself is never changed.
     */
    public final void applyRotationToRatios(int rotation) {
        if (!this.aspectRatios.isEmpty()) {
            List<AspectRatio> rotatedRatios = new ArrayList<AspectRatio>(this.aspectRatios.size());
            for (AspectRatio ratio : this.aspectRatios) {
                boolean notTransposed = rotation % 180 == 0;
                rotatedRatios.add(notTransposed ? new AspectRatio(ratio.width, ratio.height) : new AspectRatio(ratio.height, ratio.width));
            }

            this.contourDetector.updateRequiredAspectRatios(rotatedRatios);
        }
    }

    public final void rotateRegion(int rotation, RectF region) {
        if (region != null) {
            // Works on a copy so the frame's own region is not altered by mapRect.
            RectF rotatedRegion = new RectF(region);
            Matrix rotationMatrix = new Matrix();
            // Rotates in normalized coordinates about the center, and mapRect keeps the bounding
            // box, so at 90 degrees the left half (0, 0, 0.5, 1) becomes the top half (0, 0, 1,
            // 0.5).
            rotationMatrix.setRotate(rotation, 0.5F, 0.5F);
            rotationMatrix.mapRect(rotatedRegion);
            this.contourDetector.updateRectOfInterest(rotatedRegion);
        }
    }

    /**
     * True when any detected edge lies more than tooSmallMargin inside the target; with roi.left
     * 100, contour left 150 and margin 40, leftDiff is 50, so the contour counts as too small.
     */
    public final boolean isTooSmall(Rect roi, Rect detectedContour) {
        int leftDiff = detectedContour.left - roi.left;
        int topDiff = detectedContour.top - roi.top;
        int bottomDiff = roi.bottom - detectedContour.bottom;
        int rightDiff = roi.right - detectedContour.right;
        return leftDiff > this.tooSmallMargin || topDiff > this.tooSmallMargin
                || bottomDiff > this.tooSmallMargin || rightDiff > this.tooSmallMargin;
    }

    public final void addHandler(DetectionResultListener handler) {
        synchronized (this.handlers) {
            this.handlers.add(handler);
        }
    }

    /**
     * True when any detected edge extends more than offCenterMargin past the target; with roi.top
     * 100, contour top 60 and margin 30, topDiff is 40, so the contour is off center.
     */
    public final boolean isOffCenter(Rect roi, Rect detectedContour) {
        int leftDiff = roi.left - detectedContour.left;
        int topDiff = roi.top - detectedContour.top;
        int bottomDiff = detectedContour.bottom - roi.bottom;
        int rightDiff = detectedContour.right - roi.right;
        return leftDiff > this.offCenterMargin || topDiff > this.offCenterMargin
                || bottomDiff > this.offCenterMargin || rightDiff > this.offCenterMargin;
    }

    public final boolean notifyHandlers(Result<DetectionFrameResult, LicenseException> result) {
        // Every handler sees the result; the frame counts as handled if any of them accepted it.
        return this.execute(() -> {
            boolean wasAccepted = false;
            synchronized (PreviewDetector.this.handlers) {
                for (DetectionResultListener it : PreviewDetector.this.handlers) {
                    boolean accepted = it.accept(result);
                    wasAccepted |= accepted;
                }
            }
            return wasAccepted;
        });
    }

    public final void setAspectRatios(List<? extends AspectRatio> aspectRatios) {
        // Null clears the ratios to an empty list; any other list is stored as given and read on
        // every frame.
        this.aspectRatios = aspectRatios == null ? Collections.emptyList() : aspectRatios;
    }

    public static final Companion Companion = new Companion();
}
