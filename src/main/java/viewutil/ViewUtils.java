package viewutil;

import android.animation.Animator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The scale that fits the rect, turned by the given degrees, centred inside the view; 1 while
     * the view or the rect has no size.
     */
    public static float getFitScale(View view, float degrees, RectF rect) {
        RectF turned = new RectF(rect);
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        matrix.mapRect(turned);
        if (view.getWidth() == 0 || view.getHeight() == 0 || turned.width() == 0 || turned.height() == 0) {
            return 1f;
        }
        return Math.min(view.getWidth() / turned.width(), view.getHeight() / turned.height());
    }

    /** An animator listener that only has to say what happens at the end. */
    public abstract static class RotationAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
