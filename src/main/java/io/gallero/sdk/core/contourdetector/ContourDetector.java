/*
 * Wraps a native contour detector that finds page outlines in a Bitmap or in an NV21 frame. The
 * native handle is made by ctor, where the detector type picks the ML-based or the edge-based
 * engine. The Java side also keeps a Config holding the size and angle score limits, the required
 * aspect ratios and the rect of interest, and configureNative sends the whole of it to a handle.
 * Each public entry point is synchronized: it runs its work through runDisposing with the handle,
 * and the update methods first store a new Config copy before they push only the changed field to
 * native code.
 */
package io.gallero.sdk.core.contourdetector;

import android.graphics.Bitmap;
import android.graphics.RectF;

import common.NativeResource;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import io.gallero.sdk.AspectRatio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContourDetector extends NativeResource {

    public static final Companion Companion = new Companion(null);

    /**
     * Replaced whole with new copies, never changed in place, so applyConfig always sends one
     * consistent set of values.
     */
    public Config config;
    public final DetectorType contourDetectorType;

    public enum DetectorType {
        EDGE_BASED,
        ML_BASED
    }


    public ContourDetector(DetectorType contourDetectorType) {
        super(0L, 1, null);
        Intrinsics.checkNotNullParameter(contourDetectorType, "contourDetectorType");
        this.contourDetectorType = contourDetectorType;
        // Mask 15 sets all four bits, so every field takes its default: size score 80, angle score
        // 75, an empty list for the ratios, and the unit rect (0,0)-(1,1).
        this.config = new Config(0.0d, 0.0d, null, null, 15, null);
    }

    /**
     * Returns the native handle; the overriding ctor() treats 0 as a failed creation.
     */
    private final native long ctor(boolean isMLBased);

    @Override
    public native void dtor(long handle);

    private final native DetectionResult detect(long handle, Bitmap bitmap);

    private final native DetectionResult detectNV21(long handle, byte[] nv21, int width, int height);

    private final native void setAcceptedAngleScore(long handle, double score);

    private final native void setAcceptedSizeScore(long handle, double score);

    private final native void setRectOfInterest(long handle, double rLeft, double rTop, double rWidth, double rHeight);

    private final native void setRequiredAspectRatios(long handle, List<PageAspectRatio> aspectRatios);

    /**
     * These static bridges let the anonymous Function1 classes below reach the private native
     * methods.
     */
    public static final DetectionResult nativeDetectBitmap(ContourDetector detector, long nativeObj, Bitmap bitmap) {
        return detector.detect(nativeObj, bitmap);
    }

    public static final DetectionResult nativeDetectNV21(ContourDetector detector, long nativeObj, byte[] nv21, int width, int height) {
        return detector.detectNV21(nativeObj, nv21, width, height);
    }

    public static final void applyRectOfInterest(ContourDetector detector, long nativeObj, double left, double top, double width, double height) {
        detector.setRectOfInterest(nativeObj, left, top, width, height);
    }

    public static final void applyRequiredAspectRatios(ContourDetector detector, long nativeObj, List aspectRatios) {
        detector.setRequiredAspectRatios(nativeObj, aspectRatios);
    }

    /**
     * Pushes the scores first, then the ratios, then the rect, which is converted from edge form
     * to left, top, width and height; the default unit rect becomes 0, 0, 1, 1.
     */
    public final void applyConfig(long nativeObj) {
        setAcceptedSizeScore(nativeObj, this.config.acceptedSizeScore);
        setAcceptedAngleScore(nativeObj, this.config.acceptedAngleScore);
        setRequiredAspectRatios(nativeObj, this.config.requiredAspectRatios);
        setRectOfInterest(nativeObj, this.config.rectOfInterest.left, this.config.rectOfInterest.top, this.config.rectOfInterest.width(), this.config.rectOfInterest.height());
    }

    @Override
    public long ctor() {
        boolean isMLBased = this.contourDetectorType == DetectorType.ML_BASED;
        long jCtor = ctor(isMLBased);
        if (jCtor == 0) {
            throw new IllegalStateException("Failed to create native resources.");
        }
        return jCtor;
    }

    @Override
    public void configureNative(long nativeObj) {
        applyConfig(nativeObj);
    }

    /**
     * The handle reaches the lambda as a boxed Number and is unboxed to a long before the native
     * call; the detection result is cast back from Object.
     */
    public final synchronized DetectionResult detectBitmap(final Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return (DetectionResult) runDisposing(new Function1() {
            @Override
            public Object invoke(Object handle) {
                return nativeDetectBitmap(ContourDetector.this, ((Number) handle).longValue(), bitmap);
            }
        });
    }

    public final synchronized DetectionResult detectFromNV21(final byte[] nv21, final int width, final int height) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        return (DetectionResult) runDisposing(new Function1() {
            @Override
            public Object invoke(Object handle) {
                return nativeDetectNV21(ContourDetector.this, ((Number) handle).longValue(), nv21, width, height);
            }
        });
    }

    public final synchronized void updateRectOfInterest(final RectF rectOfInterest) {
        Intrinsics.checkNotNullParameter(rectOfInterest, "rectOfInterest");
        // Mask 7 sets bits 1, 2 and 4, which keep the size score, the angle score and the ratios,
        // so only the rect is replaced; the native update then sends the same rect.
        this.config = Config.copyConfig$default(this.config, 0.0d, 0.0d, null, rectOfInterest, 7, null);
        runDisposing(new Function1() {
            @Override
            public Unit invoke(Object handle) {
                ContourDetector.applyRectOfInterest(ContourDetector.this, ((Number) handle).longValue(), rectOfInterest.left, rectOfInterest.top, rectOfInterest.width(), rectOfInterest.height());
                return Unit.INSTANCE;
            }
        });
    }

    public final synchronized void updateRequiredAspectRatios(final List<? extends AspectRatio> requiredPageAspectRatios) {
        Intrinsics.checkNotNullParameter(requiredPageAspectRatios, "requiredPageAspectRatios");
        Config config = this.config;
        // The list is presized to the input's size, falling back to 10 for non-collections, and
        // each AspectRatio is copied into a PageAspectRatio.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(requiredPageAspectRatios, 10));
        for (AspectRatio aspectRatio : requiredPageAspectRatios) {
            arrayList.add(new PageAspectRatio(aspectRatio.width, aspectRatio.height));
        }
        // Mask 11 is 1 + 2 + 8, keeping both scores and the rect, so only the ratio list (bit 4)
        // is replaced.
        this.config = Config.copyConfig$default(config, 0.0d, 0.0d, arrayList, null, 11, null);
        runDisposing(new Function1() {
            @Override
            public Unit invoke(Object handle) {
                Iterable ratios = requiredPageAspectRatios;
                ContourDetector contourDetector = ContourDetector.this;
                long nativeObj = ((Number) handle).longValue();
                // The lambda converts the caller's ratios again on its own, so the native call
                // gets its own list, separate from the one stored in config.
                Collection pageRatios = new ArrayList(CollectionsKt.collectionSizeOrDefault(ratios, 10));
                Iterator iterator = ratios.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    AspectRatio ratio = (AspectRatio) item;
                    pageRatios.add(new PageAspectRatio(ratio.width, ratio.height));
                }
                ContourDetector.applyRequiredAspectRatios(contourDetector, nativeObj, (List) pageRatios);
                return Unit.INSTANCE;
            }
        });
    }


    /**
     * Has no members; it exists only as the static Companion instance.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Immutable value type; a change is made with copy or copyConfig$default, which return a new
     * instance.
     */
    public static final class Config {
        public final double acceptedSizeScore;
        public final double acceptedAngleScore;
        public final List<PageAspectRatio> requiredAspectRatios;
        public final RectF rectOfInterest;

        /**
         * Mask 15 makes every field take its default, exactly as the detector's own constructor
         * does.
         */
        public Config() {
            this(0.0d, 0.0d, null, null, 15, null);
        }

        public Config(double acceptedSizeScore, double acceptedAngleScore, List<PageAspectRatio> list, RectF rectF) {
            this.acceptedSizeScore = acceptedSizeScore;
            this.acceptedAngleScore = acceptedAngleScore;
            this.requiredAspectRatios = list;
            this.rectOfInterest = rectF;
        }

        /**
         * Each set mask bit keeps the existing field and each clear bit takes the argument: bit 1
         * is the size score, 2 the angle score, 4 the ratios and 8 the rect.
         */
        public static Config copyConfig$default(Config config, double acceptedSizeScore, double acceptedAngleScore, List requiredAspectRatios, RectF rectOfInterest, int mask, Object marker) {
            return config.copy((mask & 1) != 0 ? config.acceptedSizeScore : acceptedSizeScore, (mask & 2) != 0 ? config.acceptedAngleScore : acceptedAngleScore, (mask & 4) != 0 ? config.requiredAspectRatios : requiredAspectRatios, (mask & 8) != 0 ? config.rectOfInterest : rectOfInterest);
        }

        /**
         * Rejects a null list or rect, which the plain four-argument constructor does not check.
         */
        public final Config copy(double acceptedSizeScore, double acceptedAngleScore, List<PageAspectRatio> requiredAspectRatios, RectF rectOfInterest) {
            Intrinsics.checkNotNullParameter(requiredAspectRatios, "requiredAspectRatios");
            Intrinsics.checkNotNullParameter(rectOfInterest, "rectOfInterest");
            return new Config(acceptedSizeScore, acceptedAngleScore, requiredAspectRatios, rectOfInterest);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Config)) {
                return false;
            }
            Config config = (Config) other;
            // Scores are compared with Double.compare, so NaN equals NaN and 0.0 differs from
            // -0.0, which keeps equals consistent with Double.hashCode.
            if (Double.compare(this.acceptedSizeScore, config.acceptedSizeScore) != 0 || Double.compare(this.acceptedAngleScore, config.acceptedAngleScore) != 0 || !Intrinsics.areEqual(this.requiredAspectRatios, config.requiredAspectRatios) || !Intrinsics.areEqual(this.rectOfInterest, config.rectOfInterest)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((((Double.hashCode(this.acceptedSizeScore) * 31) + Double.hashCode(this.acceptedAngleScore)) * 31) + this.requiredAspectRatios.hashCode()) * 31) + this.rectOfInterest.hashCode();
        }

        public String toString() {
            return "Config(acceptedSizeScore=" + this.acceptedSizeScore + ", acceptedAngleScore=" + this.acceptedAngleScore + ", requiredAspectRatios=" + this.requiredAspectRatios + ", rectOfInterest=" + this.rectOfInterest + ")";
        }

        /**
         * Default-argument form; each set bit replaces its argument with the default, and mask 0
         * keeps all four arguments.
         */
        public Config(double acceptedSizeScore, double acceptedAngleScore, List requiredAspectRatios, RectF rectOfInterest, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 80.0d : acceptedSizeScore, (mask & 2) != 0 ? 75.0d : acceptedAngleScore, (mask & 4) != 0 ? CollectionsKt.emptyList() : requiredAspectRatios, (mask & 8) != 0 ? new RectF(0.0f, 0.0f, 1.0f, 1.0f) : rectOfInterest);
        }
    }
}
