/*
 * Carries which contour detector type to use, made through a Builder whose type defaults to
 * ML_BASED unless setType changes it.
 */
package io.gallero.sdk.core.contourdetector;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DetectorConfig {

    public final ContourDetector.DetectorType detectorType;

    public static final class Builder {

        public ContourDetector.DetectorType type = ContourDetector.DetectorType.ML_BASED;


        public final DetectorConfig build() {
            return new DetectorConfig(this, null);
        }

        public final ContourDetector.DetectorType getType() {
            return type;
        }

        /**
         * Rejects null and returns the same builder, so calls can be chained before build.
         */
        public final Builder setType(ContourDetector.DetectorType detectorType) {
            Intrinsics.checkNotNullParameter(detectorType, "type");
            type = detectorType;
            return this;
        }
    }

    public DetectorConfig(Builder builder) {
        this(builder.getType());
    }

    /**
     * Marker form that just forwards to the builder constructor.
     */
    public DetectorConfig(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public DetectorConfig(ContourDetector.DetectorType detectorType) {
        this.detectorType = detectorType;
    }

    public final ContourDetector.DetectorType getDetectorType() {
        return this.detectorType;
    }
}
