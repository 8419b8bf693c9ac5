/*
 * Shows a brief white flash over its content, for instance when a picture is taken. The view
 * starts hidden with a white background. showFlash makes it 90% opaque and visible, then springs
 * its alpha down to zero, and when the spring ends the view is hidden again. Both public calls are
 * posted to the view's message queue, so they run on the UI thread in the order they were made.
 */
package io.gallero.sdk.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class SnapFlashView extends FrameLayout {

    /**
     * Holds the alpha spring, which is built only on first use and then reused for every flash and
     * cancel.
     */
    public final Lazy snapAnimator;

    public SnapFlashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        class SnapAnimatorProvider extends Lambda<SpringAnimation> implements Function0<SpringAnimation> {

            SnapAnimatorProvider() {
                super(0);
            }

            /**
             * Any end hides the view again. animation.cancel() is called only when the run was
             * not canceled.
             */
            public static final void onSnapAnimationEnd(SnapFlashView snapFlashView, DynamicAnimation animation, boolean canceled, float value, float velocity) {
                Intrinsics.checkNotNullParameter(snapFlashView, "this$0");
                snapFlashView.setVisibility(View.GONE);
                if (!canceled) {
                    animation.cancel();
                }
            }

            @Override
            public final SpringAnimation invoke() {
                // The spring drives the view's ALPHA property toward 0; a damping ratio of 1 is
                // critical damping, so the fade never overshoots below zero or bounces back, and
                // stiffness 200 sets how quickly it settles.
                SpringAnimation springAnimation = new SpringAnimation(
                        SnapFlashView.this,
                        DynamicAnimation.ALPHA,
                        0.0f
                );
                SnapFlashView flashView = SnapFlashView.this;

                springAnimation.getSpring().setDampingRatio(1.0f);
                springAnimation.getSpring().setStiffness(200.0f);
                // The end listener is how the view gets hidden again after each flash, whether the
                // fade finished or was canceled.
                springAnimation.addEndListener((animation, canceled, value, velocity) ->
                        onSnapAnimationEnd(flashView, animation, canceled, value, velocity));
                return springAnimation;
            }
        }
        this.snapAnimator = LazyKt.lazy(new SnapAnimatorProvider());
        // Starts hidden, with an opaque white background.
        setVisibility(View.GONE);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Default-argument form: when bit 2 of mask is set, the given attribute set is ignored and
     * null is used instead.
     */
    public SnapFlashView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * Reading the value creates the spring on the first call, through SnapAnimatorProvider.
     */
    private final SpringAnimation getSnapAnimator() {
        return (SpringAnimation) snapAnimator.getValue();
    }

    /**
     * Stops the running spring, which fires the end listener and so hides the view.
     */
    public static void cancelFlashOverlay(SnapFlashView snapFlashView) {
        Intrinsics.checkNotNullParameter(snapFlashView, "this$0");
        snapFlashView.getSnapAnimator().cancel();
    }

    /**
     * Alpha is set to 0.9 before the view is shown, so each flash starts just short of fully
     * opaque and then fades to 0 from there.
     */
    public static void showFlashOverlay(SnapFlashView snapFlashView) {
        Intrinsics.checkNotNullParameter(snapFlashView, "this$0");
        snapFlashView.setAlpha(0.9f);
        snapFlashView.setVisibility(View.VISIBLE);
        snapFlashView.getSnapAnimator().animateToFinalPosition(0.0f);
    }


    /**
     * Posting means this can be called from any thread, and a cancel posted after a show runs
     * after that show.
     */
    public final void cancelFlash() {
        post(new Runnable() {
            @Override
            public final void run() {
                cancelFlashOverlay(SnapFlashView.this);
            }
        });
    }

    public final void showFlash() {
        post(new Runnable() {
            @Override
            public final void run() {
                showFlashOverlay(SnapFlashView.this);
            }
        });
    }
}
