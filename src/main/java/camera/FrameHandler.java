package camera;

import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.jvm.functions.Function0;

/**
 * Receives camera preview frames. The camera calls handle for each frame; a handler that returns
 * true keeps the frame's buffer, so listeners should return false.
 */
public abstract class FrameHandler {

    /**
     * One preview frame: NV21 bytes of the unrotated image, its rotation to upright in degrees, the
     * finder rectangle in frame pixels (null without a finder) and the visible part of the frame as
     * a 0..1 region (null when all of it is visible).
     */
    public static class Frame {
        private final byte[] data;
        private final int width;
        private final int height;
        private final int rotation;
        private final Rect targetRect;
        private final RectF regionOfInterest;
        public final int finderHorizontalPadding;
        public final int finderVerticalPadding;

        public Frame(byte[] data, int width, int height, int rotation, Rect targetRect, RectF regionOfInterest,
                     int finderHorizontalPadding, int finderVerticalPadding) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.targetRect = targetRect;
            this.regionOfInterest = regionOfInterest;
            this.finderHorizontalPadding = finderHorizontalPadding;
            this.finderVerticalPadding = finderVerticalPadding;
        }

        public byte[] getData() {
            return data;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getRotation() {
            return rotation;
        }

        public Rect getTargetRect() {
            return targetRect;
        }

        public RectF getRegionOfInterest() {
            return regionOfInterest;
        }
    }

    private boolean enabled = true;

    /**
     * Called by the camera for each frame; returns whether the handler kept it. A disabled handler
     * skips frames.
     */
    public boolean handle(Frame frame) {
        return enabled && detect(frame);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract boolean detect(Frame frame);

    /**
     * Runs the block on the calling (frame) thread and returns its answer.
     */
    public final boolean execute(Function0<Boolean> block) {
        Boolean accepted = block.invoke();
        return accepted != null && accepted;
    }
}
